package com.ds.lcajconfig.lcacfgcmds.command.cfgopenmod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * The command invoked on a Configurable object.
 */
public class Configurable extends LCABaseCommand
{
  /**
   * No CommandName parameter is passed, unlike the cfgModEditor commands in this package.
   */
  public void execute(CATSession session)
  {
     //Display the cfgOpenMod view.
     stackSingleObjectDialog(session, "cfgOpenMod", false);
  }
}
