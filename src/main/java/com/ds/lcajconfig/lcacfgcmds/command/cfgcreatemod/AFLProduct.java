/*
 * When executed, this command stacks the cfgModEditor dialog and passes it
 * CommandName=CreateModForAFLProduct.
 */
package com.ds.lcajconfig.lcacfgcmds.command.cfgcreatemod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class AFLProduct extends LCABaseCommand {

  public AFLProduct() {

  }
  

  public void execute(CATSession iSession) {
    stackSingleObjectDialog(iSession, "cfgModEditor", "CommandName=CreateModForAFLProduct", false);    
  }
}
