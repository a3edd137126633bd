package com.ds.lcajconfig.lcacfgcmds.command.cfgeditcondition;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * The command invoked on a AFLProduct object.
 */
public class AFLProduct extends LCABaseCommand
{
  /**
   * Stacks cfgModEditor with CommandName=EditCommonCondition, the same parameter
   * OpenModController.onOK sends for a GroupMod.
   */
  public void execute(CATSession session)
  {
     //Display the cfgModEditor view in Edit Common Condition mode.
     stackSingleObjectDialog(session, "cfgModEditor", "CommandName=EditCommonCondition", false);
  }
}
