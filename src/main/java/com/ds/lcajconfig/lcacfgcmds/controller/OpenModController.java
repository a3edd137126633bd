package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATKeyTreeModel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTree;
import com.dassault_systemes.catjdialog.CATTreeNodeInfo;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The OpenModController controller class represents the controller associated to the OpenMod UI.
 */
 public class OpenModController extends LCABaseController
{  
  private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.Controller.OpenModController";
  private static final String MSG_FILE = "cfgOpenMod";
  public CATDialogBox _dialogBox;
  public CATFrame _mainFrame;
  public CATFrame _condFrame;
  public CATTree _condTree;
  public CATFrame _effFrame;
  public CATTree _effTree;

  protected ENOVIDataObject _dataObj;
  /**
   * Null means not fetched yet; getCommonCondition fills it on first call.
   */
  protected ENOVIDataObject[] _condition;
  protected CATKeyTreeModel _condKeyTreeModel;
  protected CATKeyTreeModel _effKeyTreeModel;

  /**
   * Creates the controller for the OpenMod UI.
   **/
  public OpenModController()
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::OpenModController");
    trace.endMethod();
  }

  /**
   * Initializes the controller with all the dataView and widgets.
   * 
   * @param dialogBox dialog box of the view after it is created but before it is displayed.
   * @param notif notif of the view after it is created but before it is displayed.
   * @param notifInfo notif info of the view after it is created but before it is displayed.
   */
  public void onCreate(CATDialog dialogBox, CATNotification notif, Object notifInfo)
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::onCreate");
    try
    {
      //Init the controller
      init(dialogBox, notif, notifInfo);

      //Get the data object associated to the command
      _dataObj = getDataObject("UUID");

      //Build the UI
      buildUI();
    }
    catch (Exception e)
    {
      // Any failure in init, lookup or UI building ends here, so the dialog can stay open but
      // partly built.
      trace.printError("Failed to display the created modification.");
      showStatusMessage(MSG_FILE, "Msg.displayFailure", false);
    }
    finally
    {
      trace.endMethod();
    }
  }

  /** 
   * Open ModEditor UI view.
   * 
   * @param dialogBox dialog box of the view after it is created but before it is displayed.
   * @param notif notif of the view after it is created but before it is displayed.
   * @param notifInfo notif info of the view after it is created but before it is displayed.
   */
  public void onOK(CATDialog dialogBox, CATNotification notif, Object notifInfo)
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::onOK");
    try
    {
      //Close the current UI
      unstack();

      //Stack the ModEditor UI
      String params = null;
      if (_dataObj.getObjectType().equals("GroupMod"))
      {
        // Launch the ModEditor UI in Edit Common Condition mode on the related AFLProduct
  ENOVIDataObject[] relObject = _dataObj.getRelatedObjects("AFLProduct");
  // A GroupMod needs at least one related AFLProduct, and only the first one is used. Parameters
  // are joined with ";/".
  params = "UUID="+relObject[0].getObjectUUID()+";/"+
                       "CommandName=EditCommonCondition";
      }
      else
      {
        // Launch the ModEditor UI in Edit Mod mode
        params = "UUID="+getObjectUUID()+";/"+
                 "CommandName=EditMod";
      }

      stack("cfgModEditor", params);
    }
    finally
    {
      trace.endMethod();
    }
  }
  
  /** 
   * Close the Open Modification UI view.
   * 
   * @param dialogBox dialog box of the view after it is created but before it is displayed.
   * @param notif notif of the view after it is created but before it is displayed.
   * @param notifInfo notif info of the view after it is created but before it is displayed.
   */
  public void onCancel(CATDialog dialogBox, CATNotification notif, Object notifInfo)
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::onCancel");
    try
    {
      unstack();
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * Build the UI.
   */
  private void buildUI()
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI");
    try
    {
      if (_dataObj.getObjectType().equals("GroupMod"))
      { // Common Condition Mode
        buildUI_commonCondition();
      }
      else
      { // Modification Mode
        buildUI_Modification();
      }
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * build the UI for the Common Condition.
   */
  private void buildUI_commonCondition()
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI_commonCondition");
    try
    {
      // Set the title
      _dialogBox.setTitle("Common Condition");

      // Check if the Common Condition is linked to an ECO
      ENOVIDataObject[] ecos = _dataObj.getRelatedObjects("Ecos");
      boolean bAttachedOnECO = ecos.length > 0;
      if (bAttachedOnECO)
      {
        // Only the first related Ecos object is checked, and only the exact type "ECO" disables
        // OK.
        if (ecos[0].getObjectType().equals("ECO"))
        {

          // Disable OK button
          _dialogBox.setOKEnable(false);

          // Set the title
          String strECOCC = (String)getParameter("GrpModName");
          // The ECO title replaces the "Common Condition" title set above.
          trace.println("Common Condition Name for ECO="+strECOCC);
          _dialogBox.setTitle(strECOCC);
        }
      }

      // Build the condition tree
      buildTree(_condTree, getConditionKeyTreeModel());
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * Build the UI for the Modification.
   */
  private void buildUI_Modification()
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildUI_Modification");
    try
    {
      // Set the title
      _dialogBox.setTitle(_dialogBox.getNLS("Title", "Modification")+" "+_dataObj.getObjectName());

      // Build the Condition tree
      if (getCommonCondition().length > 0)
      {
        // The condition tree is built only when a common condition exists, but the effectivity
        // tree is always built.
        buildTree(_condTree, getConditionKeyTreeModel());
      }

      // Build the Effectivity tree
      buildTree(_effTree, getEffKeyTreeModel());
    }
    finally
    {
      trace.endMethod();
    }
  }
  
  /**
   * Retreive the Common Condition related to the Mod
   * @return The Common Condition related to the Mod
  */
  protected ENOVIDataObject[] getCommonCondition()
  {
    // Common Condition already retreived
    if (_condition != null)
    {
      return _condition;
    }
    else
    {
      // Setting an empty array first means a Mod without a GroupMod is cached as having no
      // condition.
      _condition = new ENOVIDataObject[0];
    }

    // Get the common condition
    ENOVIDataObject groupMod = null;

      if (_dataObj.getObjectType().equals("GroupMod"))
      {
      _condition = _dataObj.getRelatedObjects("CommonCondition");      
      }
      else
      {
            ENOVIDataObject[] groupMods = _dataObj.getRelatedObjects("GroupMod");
            if (groupMods != null && groupMods.length > 0)
            {
              // Only the first related GroupMod is followed.
              groupMod = groupMods[0];
            }
            if (null != groupMod)
            {
              _condition = groupMod.getRelatedObjects("CommonCondition");
            }
         }

    if (_condition == null)
    {
    // A null lookup result becomes an empty array, so callers can always test length.
    return new ENOVIDataObject[0];
    }

    return _condition;
  }

  /**
   * build the JTree UI.
   * @param tree tree UI
   * @param keyTreeModel keyTree Model of the tree
  */
  private void buildTree(CATTree tree, CATKeyTreeModel keyTreeModel)
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildTree");
    try
    {
      // Bind the _tree with the key model
      tree.setKeyModel(keyTreeModel);

      // Display the root of the tree
      tree.setDisplayRoot(true);

      // Expand the tree
      expandTreeAll(tree, keyTreeModel.getRootKey());
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * Retreive the Condition key tree model
   * @return The Condition key tree model.
  */
  protected CATKeyTreeModel getConditionKeyTreeModel()
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::getConditionKeyTreeModel");
    try
    {
      // Condition Key Tree Model already retreived
      if (_condKeyTreeModel != null)
      {
        return _condKeyTreeModel;
      }

      // Get the Condition
      ENOVIDataObject[] condition = getCommonCondition();

      // Create the Hashtable which will contain the node info for the condition tree
      Hashtable hash = new Hashtable();

      // Build the tree structure
      String strEff = null;
      if (condition.length != 0)
      {
        // Only the first common condition's Effectivity attribute feeds the tree.
        strEff = (String)condition[0].getAdHocAttrValue("Effectivity", ENOVAttributeType.STRING_TYPE);
      }
      String[] Keys = buildSubTree(strEff, hash);

      // Set the root node information
      String rootKey = _dialogBox.getNLS("CommonCondition", "Common Condition");
      // The root shares one table with the header keys, so a header equal to this label replaces
      // the root entry.
      hash.put(rootKey, createNodeInfo(rootKey, Keys));

      // Create the key tree model
      return new ModKeyTreeModel(rootKey, hash);
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * build the effectivity tree structure.
   * @param effAsString The effectivity of the Mod as a String.
   * @param hash The hashtable which will receive the node info
   * @return a sub tree structure
  */
  protected String[] buildSubTree(String effAsString, Hashtable hash)
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::buildSubTree");
    try
    {
      // Null or empty text gives a root with no children.
      if ((effAsString == null) || (effAsString.length() == 0))
      {
        return new String[0];
      }

      // Retreive all the effectivity lines (split the multi-line effectivity)
      StringTokenizer strTok = new StringTokenizer(effAsString, "\n");
      // StringTokenizer skips empty lines, so the array has no blank entries.
      String[] lines = new String[strTok.countTokens()];
      int i = 0;
      while (strTok.hasMoreTokens())
      {
        lines[i] = strTok.nextToken();
        i++;
      }

      // Make the first level of the tree
      String[] nodes = new String[lines.length];
      for (int j = 0; j < lines.length; j++)
      {
        // Split the header string and effectivity string
        int colonIndex = lines[j].indexOf(" : ");
        // Every line must contain " : ", or indexOf returns -1 and substring throws. For example,
        // "Model A : 1-10" gives header "Model A" and leaf "1-10".
        String headerStr = lines[j].substring(0, colonIndex);
        String effStr = lines[j].substring(colonIndex+3);

        // Set the node info at the current level
        nodes[j] = headerStr;
        // The leaf key is the header plus "_eff", so the example above stores "Model A_eff". If
        // two lines share a header, the later one replaces the earlier in the table, but both
        // still appear in nodes.
        String key = nodes[j]+"_eff";
        hash.put(nodes[j], createNodeInfo(headerStr, new String[]{key}));

        // Set the node info at the leaf level
        hash.put(key, createNodeInfo(effStr, null));
      }
      return nodes;
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * Create a CATTreeNodeInfo object
   * Return the corresponding CATTreeNodeInfo
   * @param label node label
   * @param childrenKeys coresponding children keys
   * @return the corresponding node info
  */
  protected CATTreeNodeInfo createNodeInfo(String label, String[] childrenKeys)
  {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "OpenModController::createNodeInfo");
    try
    {
      CATTreeNodeInfo info = new CATTreeNodeInfo(true, label);
      // Null children marks a leaf; expandTreeAll stops there.
      info.setChildrenKeys(childrenKeys);
      return info;
    }
    finally
    {
      trace.endMethod();
    }
  }

  /**
   * Retreive the Effectivity key tree model
   * @return the Effectivity key tree model
  */
  protected CATKeyTreeModel getEffKeyTreeModel()
  {
    // Effectivity Key Tree Model already retreived
    if (_effKeyTreeModel != null)
    {
      return _effKeyTreeModel;
    }

    // Get the Mod effectivity as a string
    String effAsString = CfgModServices.getModEffAsString(CfgDataConversion.hexToBytes(getObjectUUID()));

    // If the Mod does not contain somethings in it effectivity, we cut off the "No Effectivity" string which is
    // not meaningful when presented in the tree
    String strNoEff = "No Effectivity";
    // The prefix is cut only at position 0. Any remaining text still goes through buildSubTree,
    // and text that is empty after the cut gives a childless root.
    if (effAsString.indexOf(strNoEff) == 0)
    {
      effAsString = effAsString.substring(strNoEff.length());
    }

    // Create the Hashtable which will contain the node info for the effectivity tree
    Hashtable hash = new Hashtable();

    // Build the tree structure
    String[] Keys = buildSubTree(effAsString, hash);

    // Set the root node information
    String rootKey = _dataObj.getObjectName();
    hash.put(rootKey, createNodeInfo(rootKey, Keys));

    // Create the key tree model
    return new ModKeyTreeModel(rootKey, hash);
  }

  /**
  * Minimal implementation of CATKeyTreeModel
  * Just to bind the hashtable and root key
  */
  public class ModKeyTreeModel implements CATKeyTreeModel
    {
      protected String _rootKey;
      protected Hashtable _hash;
        
      /**
      * Creates the key tree model from a root key and its node infos
      *
      * @param rootKey    Root key
      * @param hash       Hashtable containing node infos
      */
      public ModKeyTreeModel(String rootKey, Hashtable hash)
      {
        _rootKey = rootKey;
        _hash = hash;
      }
    
      /**
      * getRootKey method returns root key of the tree
      *
      * @return root key of the tree
      */
      public String getRootKey()
      {
        return _rootKey;
      }
    
      /**
      * getNodeInfo method returns object CATTreeNodeInfo for requested node key
      *
      * @param key        Node key specifies node for which children info need to be retrieved
      * @param mayBeCache Indicates if it is ok to return cache info (ignored)
      * @return CATTreeNodeInfo object with information stored for given node
      */
      public CATTreeNodeInfo getNodeInfo(String key, boolean mayBeCache)
      {
      // get node info for given key
      return (CATTreeNodeInfo)_hash.get(key);
    }
  }

  /**
   * Expand the tree from a given node indicated by nodeKey down to the leaves.
   * @param tree tree UI
   * @param nodeKey node key
  */
  public void expandTreeAll(CATTree tree, String nodeKey)
  {
    tree.expandKey(nodeKey);
    // Every child key must exist in the model, or getNodeInfo returns null and this throws.
    // Recursion depth equals tree depth, which is three levels for trees built here.
    String[] childKeys = tree.getKeyModel().getNodeInfo(nodeKey, true).getChildrenKeys();
    if (childKeys == null)
    {
      return;
    }
    for (int i = 0; i < childKeys.length; i++)
    {
      expandTreeAll(tree, childKeys[i]);
    }
  }
}
