/*
 * Handles the command on an EffMod object by opening the cfgModEditor view over the current one in
 * EditMod mode.
 */
package com.ds.lcajconfig.lcacfgcmds.command.cfgeditmod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * The command invoked on an EffMod object.
 */
public class EffMod extends LCABaseCommand
{
  public void execute(CATSession session)
  {
     // Same view as the AFLProduct command, but CommandName=EditMod selects editing a modification
     // rather than a common condition.
     stackSingleObjectDialog(session, "cfgModEditor", "CommandName=EditMod", false);
  }
}
