package com.ds.lcajconfig.lcacfgcmds.command.cfgopenmod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * The command invoked on an EffMod object.
 */
public class EffMod extends LCABaseCommand
{
  /**
   * Same view as Configurable; no CommandName parameter is passed here either.
   */
  public void execute(CATSession session)
  {
     //Display the cfgOpenMod view.
     stackSingleObjectDialog(session, "cfgOpenMod", false);
  }
}
