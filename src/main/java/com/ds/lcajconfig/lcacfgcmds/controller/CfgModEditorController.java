/*
 * Edits effectivity values (start, end, specifications) grouped by domain in a dialog that runs in
 * one of three modes, chosen from the command name: create a modification, edit a modification, or
 * edit a GroupMod's common condition. onCreate runs initValues to set the mode and load the
 * product, the GroupMod and any condition values, then buildUI to make one table tab per domain
 * over a shared CfgTableModel. onAdd gathers values from the simple text fields or the detailed
 * editor, reconciles them with the active tab's common condition (nvifForCC), validates them and
 * stores them in the model. onOK converts the model to XEffectivityValues and calls the create or
 * edit service, then replaces this dialog with the opened modification. The fields mode,
 * isInSimpleMode, isInEditMode/strEditRow and nvifForCC are shared across these callbacks.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATDateEditor;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATTree;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.vpm.config.services.CfgMngGroupModif;
import com.dassault_systemes.vpm.config.services.CfgNLSConversionServices;
import com.dassault_systemes.vpm.idl_interfaces.BaseObject;
import com.dassault_systemes.vpm.idl_interfaces.Modification;
import com.dassault_systemes.vpm.idl_interfaces.NlsBaseObject;
import com.dassault_systemes.vpm.idl_interfaces.NlsGroupMod;
import com.dassault_systemes.vpm.idl_interfaces.NlsModification;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsNormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsXEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;
import com.ds.lcajconfig.lcacfgbase.model.CfgTableModel;
import com.ds.lcajconfig.lcacfgbase.model.CfgTreeModel;
import com.ds.lcajconfig.lcacfgbase.model.SimpleTableModel;
import com.ds.lcajconfig.lcacfgbase.objects.CatagorySpecEff;
import com.ds.lcajconfig.lcacfgbase.objects.InvalidEffectivityException;
import com.ds.lcajconfig.lcacfgbase.objects.NVFactory;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.objects.ProgramMileStoneEff;
import com.ds.lcajconfig.lcacfgbase.objects.RegisterNVClasses;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * buildUI registers onClearRow, onEditRow and onTabActivate by method-name strings. Renaming any
 * of them means changing those strings as well.
 */
public class CfgModEditorController extends LCABaseController
{
	/**
	 * None of the public widget fields are assigned in this class apart from _stmSpec. They are
	 * used from buildUI onward, so they must already hold their widgets when onCreate runs.
	 */
	public CATFrame _frmModEditor;
	public CATFrame _frmSimpleEditor;
	public CATFrame _frmAdvancedEditor;
	public CATLabel _lblName;
	public CATLabel _lblCCValue;
	public CATTextField _tfModName;
	public CATButton _btnOK;
	public CATButton _btnCancel;
	public CATTabPage _domains;

	public CATCheckBox _cbDetailed;
	public CATLabel _lblStart;
	public CATTextField _tfSpec;
	public CATLabel _lblSpec;
	public CATTextField _tfStart;
	public CATLabel _lblEnd;
	public CATTextField _tfEnd;
	public CATButton _btnAdd;
	public CATButton _btnClear;
	public CATLabel _lblDateInfo;

	public CATWebPartFrame _wpfStart;
	public CATWebPartFrame _wpfEnd; 
	public CATWebPartFrame _wpfSpecs;
	
	public CATFrame _frmStart;
	public CATFrame _frmEnd;
	public CATFrame _frmSpecs; 
	
	public CATLabel _lblSDate;
	public CATButton _btnSSearch;
	public CATLabel _lblSRange;
	public CATTextField _tfSRange;
	public CATLabel _lblSMileStone;
	public CATTextField _tfSMileStone;
	public CATTree _trSMileStone;
	
	public CATLabel _lblEDate;
	public CATButton _btnEMSSearch;
	public CATButton _btnESearch;
	public CATLabel _lblERange;
	public CATTextField _tfERange;
	public CATLabel _lblEMileStone;
	public CATTextField _tfEMileStone;
	public CATTree _trEMileStone;
	
	public CATTable _tblSpecs;
	public CATButton _btnRemove;

	public CATTextField _tfSps;
	public CATTree _trSps;
	public CATButton _btnSpsSearch;

	public CATTable _tblSps;

	/**
	 * Created in buildUI with one column. Each row holds a "category|spec" string added by
	 * onSpecTreeSelect, read by onAdd in detailed mode, and emptied by clearTextFields.
	 */
	public SimpleTableModel _stmSpec;
	/**
	 * In detailed mode onAdd uses the toString of each editor's date as the start or end value. A
	 * null date counts as empty.
	 */
	public CATDateEditor _deStart;
	public CATDateEditor _deEnd;
	
	private static final String MSG_FILE = "cfgModEditor";
	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.Controller.CfgModEditorController";
	
	/**
	 * Stays 0 until initValues recognises the command. With 0, onOK reports "command not known"
	 * and buildUI takes none of the mode-specific branches.
	 */
	private int mode = 0;
	
	private static final int CCOND_EDIT_MODE = 1;
	private static final int MOD_CREATE_MODE = 2;
	private static final int MOD_EDIT_MODE = 3;

	/**
	 * Each tree model is created on the first search that fills its tree and is bound to that tree
	 * once. Later searches only replace its nodes.
	 */
	private CfgTreeModel _startMileStoneTreeModel = null;
	private CfgTreeModel _endMileStoneTreeModel = null;
	private CfgTreeModel _specTreeModel = null;
	
	
	/**
	 * effTables, btnClearRow, btnEdit and domains are index-aligned with the tabs "domain0",
	 * "domain1", and so on. All tables share effModel, whose current domain is switched when a tab
	 * is activated.
	 */
	private CATTable[] effTables;
	private CfgTableModel effModel; 
	private CATButton[] btnClearRow;
	private CATButton[] btnEdit;
	/**
	 * Set together by onEditRow. Both are reset by onAdd when it saves, and by onClear when it
	 * cancels. While they are set, Add writes into row strEditRow instead of adding a value.
	 */
	private String strEditRow = null;
	private boolean isInEditMode = false;
	/**
	 * Mirrors the detailed checkbox and is set only in onStateChanged. true means the three plain
	 * text fields are used, false means the date/range/milestone/spec editor.
	 */
	private boolean isInSimpleMode = true;
	/**
	 * Filled once in buildUI from CfgModServices.getListOfDomains. Its entries are the tab titles
	 * and the domain tags compared with condition values.
	 */
	private String[] domains;
		
	/**
	 * Set only in create mode, from the first Configurable related to the product's first
	 * ProductView.
	 */
	private byte[] cvUuid = null;
	/**
	 * Identity of the GroupMod. It is set in initValues, and in condition mode onOK re-derives it
	 * from the dialog's data object when the name or UUID is empty.
	 */
	private byte[] gmUuid = null;
	private String gmName = null;
	/**
	 * In create and condition modes this is the dialog's own "UUID" object. In edit mode it is
	 * reached through GroupMod then AFLProduct. Its UUID scopes milestone and spec searches and
	 * validation.
	 */
	private ENOVIDataObject aflProdObj = null;
	/**
	 * The condition value for the active tab, picked from nvifs by a case-insensitive domain
	 * match. It is null when the tab's domain has none, and then onAdd skips the merge in
	 * processCCwithNV.
	 */
	private NormalValueIF nvifForCC = null;
	/**
	 * Condition values loaded in initValues. Null when getCondition returned no values.
	 */
	private NormalValueIF[] nvifs = null;
	/**
	 * The first GroupMod as a BaseObject. getGroupMod uses it to build the NlsGroupMod sent by
	 * onOK.
	 */
	private BaseObject _groupMod = null;
	
	
	/**
	 * Only traces. No state is set, and iDialog and psCommand are not used.
	 */
	public CfgModEditorController(CATDialog iDialog, String psCommand)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::CfgModEditorController");
		
		trace.endMethod();
	}

	public CfgModEditorController()
	{
	
	}

	/**
	 * The order matters. initValues sets mode, nvifs and the GroupMod data that buildUI reads, so
	 * it must run first. A RegisterNVClasses instance is created and discarded before any
	 * NVFactory is used. There is no catch here: anything thrown propagates after the trace is
	 * closed.
	 */
	public void onCreate (CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModEditorController::onCreate");
		try
		{
			init(iDialog, iEvtInfo, iObj);
			super.onCreate(iDialog, iEvtInfo, iObj);		
			new RegisterNVClasses();
			initValues();
			buildUI();
		}
		finally
		{
			trace.endMethod();
		}
	}
	
	/**
	 * Which button fired decides the search field and the tree to fill: "btnSSearch" uses the
	 * start milestone, "btnESearch" the end one. The result list replaces the tree's previous
	 * nodes. Any failure is logged and shows the milestone-search-failure status.
	 */
	public void searchMileStones(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::searchMileStones");
		try 
		{
			ENOVILogonToken token = LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession());
			byte[] prodUuid = CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID());

			String msToSearch = "";
			String mileStone = null;
			
			if (iDialog.getName().equals("btnSSearch"))
			{
				msToSearch = _tfSMileStone.getText().trim();
				mileStone = "start";	
			}
			else if (iDialog.getName().equals("btnESearch"))
			{
				msToSearch = _tfEMileStone.getText().trim();
				mileStone = "end";	
			}				
			
			// An empty entry becomes "%" so everything matches, and each '*' becomes '%'. For
			// example, "M1*" is searched as "M1%".
			if (msToSearch.equals(""))
				msToSearch = "%";
			
			msToSearch = msToSearch.replace('*','%');
			
			ProgramMileStoneEff[] milestones = CfgDataConversion.convertMilestones(CfgModServices.getMilestones(token, prodUuid, msToSearch, 2));
			
			if (mileStone.equals("start"))
			{
				if (_startMileStoneTreeModel == null)
				{
					_startMileStoneTreeModel = new CfgTreeModel("Program Milestone (Start)");
					_trSMileStone.setKeyPathModel(_startMileStoneTreeModel);
				}
				_startMileStoneTreeModel.removeCfgNodes();
				_startMileStoneTreeModel.addCfgNodes(milestones);
			}
			else if (mileStone.equals("end"))
			{
				if (_endMileStoneTreeModel == null)
				{
					_endMileStoneTreeModel = new CfgTreeModel("Program Milestone (End)");
					_trEMileStone.setKeyPathModel(_endMileStoneTreeModel);
				}
				_endMileStoneTreeModel.removeCfgNodes();
				_endMileStoneTreeModel.addCfgNodes(milestones);
			}								
		}
		catch (Exception ex)
		{
			trace.printError("Failed to search for the milestones."+ex);
			showStatusMessage(MSG_FILE, "Msg.msSearchFailure", false);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * While a row is being edited this acts as Cancel: it restores the Add/Clear titles, drops the
	 * edit row, unlocks the detailed checkbox and reapplies the layout through onStateChanged. In
	 * either case every input is then emptied.
	 */
	public void onClear(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
			WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onClear");
		try 
		{			
			if (isInEditMode)
			{
				_btnAdd.setTitle(getStringValue("add","Add"));
				_btnClear.setTitle(getStringValue("clear","Clear"));
				strEditRow = null;
				isInEditMode = false;
				_cbDetailed.setEnable(true);
				onStateChanged(iDialog,iEvtInfo,iObj);				
			}
			clearTextFields();
		}
		catch(Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}

	}
	
	/**
	 * Removes the single row selected in the active domain's table from the shared model. Nothing
	 * happens when zero or several keys are selected. An index of -1 from a bad tab name throws,
	 * and the exception is only logged.
	 */
	public void onClearRow(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onClearRow");
		try 
		{			
			int activeIndex = getActiveTableIndex();
			String[] selectedKeys = effTables[activeIndex].getSelectedKeys();
			if (selectedKeys != null && selectedKeys.length == 1)
			{
				effModel.deleteNV(selectedKeys[0]);
			}

		}
		catch(Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}

	}

	/**
	 * Enters edit mode for exactly one selected row. The buttons become Save/Cancel, the row's
	 * values are copied into the simple fields, and the detailed checkbox is locked so the layout
	 * cannot switch during the edit. Edit Row buttons are disabled in detailed mode, and that
	 * matches setValuesToEdit filling only the simple fields.
	 */
	public void onEditRow(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onEditRow");
		try 
		{			
			if (effModel != null && effTables != null )
			{
				int activeIndex = getActiveTableIndex();
				String[] selectedKeys = effTables[activeIndex].getSelectedKeys();
				if (selectedKeys != null && selectedKeys.length == 1)
				{
					strEditRow = selectedKeys[0];
					isInEditMode = true;
					_btnAdd.setTitle(getStringValue("save","Save"));
					_btnClear.setTitle(getStringValue("cancel","Cancel"));					
					setValuesToEdit(effModel.getSelectedNV(selectedKeys[0]));
					_cbDetailed.setEnable(false);
				}
				
				// In condition mode all three simple fields are reopened, even when
				// setFieldsForCommonCondition had locked start and end.
				if (mode == CCOND_EDIT_MODE)
				{
					_tfStart.setEnable(true);
					_tfEnd.setEnable(true);
					_tfSpec.setEnable(true);
				}
			}
		}
		catch(Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}


	/**
	 * Uses the same wildcard rules as searchMileStones: empty becomes "%" and '*' becomes '%'. The
	 * resulting specs replace the nodes of the spec tree, which is created on first use.
	 */
	public void searchSpecs(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::searchSpecs");
		try
		{
			CATSession session = CATSession.getCurrentSession();
			session.getEnv();
			ENOVILogonToken token = LCAJDialogUtils.getLogonToken(session);
			byte[] prodUuid = CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID());
			String specsToSearch = _tfSps.getText().trim();
			if (specsToSearch.equals(""))
				specsToSearch = "%";
			specsToSearch = specsToSearch.replace('*','%');
			CatagorySpecEff[] specs = CfgDataConversion.convertSpecs(CfgModServices.getSpecifications(token, prodUuid, specsToSearch));
			
			if (_specTreeModel == null)
			{
				// The root key stays "Category Specification". Only its displayed label is
				// localised.
				_specTreeModel = new CfgTreeModel("Category Specification", getStringValue("CategorySpecification", "Category Specification"),null);
				_trSps.setKeyPathModel(_specTreeModel);
			}
			_specTreeModel.removeCfgNodes();
			_specTreeModel.addCfgNodes(specs);
		}
		catch (Exception ex)
		{
			trace.printError("Failed to search for the specifications."+ex);
			showStatusMessage(MSG_FILE, "Msg.spSearchFailure", false);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Removes the single selected spec row. Nothing happens when zero or several keys are
	 * selected.
	 */
	public void removeSpecs(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::removeSpecs");
		try
		{
			String[] selKeys = _tblSps.getSelectedKeys();
			String selKey = null;
			if (selKeys != null && selKeys.length == 1)
			{
				selKey = selKeys[0];
				_stmSpec.deleteRow(selKey);		 
			}
		}
		catch (Exception ex)
		{
			trace.printError("Failed to remove specifications."+ex);
			showStatusMessage(MSG_FILE, "Msg.spRemoveFailure", false);
		}
		finally
		{
			trace.endMethod();
		}
	}


	/**
	 * Closes the editor through unstack without sending anything, so values added to effModel are
	 * not saved.
	 */
	public void onCancel(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onCancel");
		try
		{
			unstack();
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}

	}

	/**
	 * Empty handler: closing triggers no action here.
	 */
	public void onClose (CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{

	}
	
	/**
	 * Builds one effectivity value from the inputs and adds it to the active tab's table, or saves
	 * it over the row being edited. Errors show a status message, and the inputs are kept so the
	 * user can correct them.
	 */
	public void onAdd (CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onAdd");
		try 
		{	
			String start = "";
			String end = "";
			String spec = "";

			NVFactory nvFactory = new NVFactory();
			
			// In detailed mode each of start and end comes from exactly one of date, range or
			// milestone. The spec rows are joined with commas, so rows "C1|S1" and "C2|S2" give
			// "C1|S1,C2|S2".
			if (!isInSimpleMode)
			{
				start = getValueAndCheckForExclusivity(_deStart.getDate()==null?"":_deStart.getDate().toString(),_tfSRange.getText(),_tfSMileStone.getText());
				end = getValueAndCheckForExclusivity(_deEnd.getDate()==null?"":_deEnd.getDate().toString(),_tfERange.getText(),_tfEMileStone.getText());
				// A null from the exclusivity check means two or more of date, range and milestone
				// were filled. The general handler turns this into the add-failure message.
				if (start == null || end == null)
					throw new Exception("More than one of date, range and milestone given for the start or end");
				Vector v = _stmSpec.getData();
				Vector row = null;
				
				for (int i=0; i< v.size(); i++)
				{
					row = (Vector)v.elementAt(i);
					if (row != null && row.size() > 0)
					{
						// A second spec row in condition mode aborts the add with the
						// condition-spec message. The model is not changed.
						if (i > 0)
						{
							if(mode == CCOND_EDIT_MODE)
							{
								trace.printError("Common condition can not have more than one specification.");
								showStatusMessage(MSG_FILE, "Msg.spsCcFailure", false);

								return;
							}
							
							spec += ",";
						}
						spec += (String)row.elementAt(0);
					}
				}
			}
			else
			{
				start = _tfStart.getText();
				end = _tfEnd.getText();
				spec = _tfSpec.getText();

				// In condition mode a comma anywhere in the spec text means several specs and is
				// refused. "C1|S1" passes; "C1|S1,C2|S2" is rejected.
				if (mode == CCOND_EDIT_MODE)
				{
					int index = spec.trim().indexOf(",");
					if (index != -1)
					{
						trace.printError("Common condition can not have more than one specification.");
						showStatusMessage(MSG_FILE, "Msg.spsCcFailure", false);
						return;
					}
				}
			}
			
			// The three values are passed in an array so the helpers can rewrite them in place.
			// processCCwithNV may fill start, end or spec from the common condition.
			String[] byRefParams = {start,end,spec};
			
			// In condition mode the value is checked against the effectivity types of the
			// GroupMod's modifications. In the modification modes it is merged with the active
			// tab's common condition.
			if (mode == CCOND_EDIT_MODE)
				validateCommonCondition(byRefParams);
			else
				processCCwithNV(byRefParams);

			String startStr = byRefParams[0];
			String endStr = byRefParams[1];
			String specStr = byRefParams[2];
			
			if (startStr == null)
				trace.println("Start value of the effectivity expression is null.");
			
			// NVFactory chooses the value type from the three strings. A null result means no type
			// fits, and this is reported as an add failure.
			NormalValueIF nv = nvFactory.getNV(startStr, endStr, specStr);
			if (nv == null)
			{
				trace.println("Couldn't able to obtain a NormalValue and its type");
				throw new Exception("Couldn't able to understand the NormalValue type");
			}
			
			// Checked against the product first. When checkValidity returns false, the value goes
			// to CfgModServices.validateNormalValue together with the product, and any exception
			// from it reaches the handlers below.
			boolean isValid = nv.checkValidity(LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()), CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID()));
			if (!isValid)
			{
				CfgModServices.validateNormalValue(nv.createNormalValue(), aflProdObj);
			}
			
			// Tags the value with the active tab's domain.
			nv.setDomain(this.getActiveDomain());
			
			// Saving an edit replaces the edited row and leaves edit mode the same way onClear
			// does. Otherwise the model receives a one-element array; this local array hides the
			// field nvifs, which is left unchanged.
			if(isInEditMode)
			{
				_btnAdd.setTitle(getStringValue("add","Add"));
				_btnClear.setTitle(getStringValue("clear","Clear"));
				effModel.setSelectedNV(strEditRow, nv);
				isInEditMode = false;				
				strEditRow = null;
				_cbDetailed.setEnable(true);
				onStateChanged(iDialog,iEvtInfo,iObj);				
			}
			else
			{
				NormalValueIF[] nvifs = new NormalValueIF[1];
				nvifs[0] = nv;
				effModel.setData(nvifs);	
			}

			// Reached only on success. After a failure the entered values stay in the fields.
			clearTextFields();
		}
		catch (InvalidEffectivityException ex)
		{
			trace.printError("Effectivities entered are not valid.  Please check again.");
			showStatusMessage(MSG_FILE, "Msg.invalidEffFailure", false);
		}
		catch (Exception ex)
		{
			trace.printError("Failed to add effectivity to the table.");
			showStatusMessage(MSG_FILE, "Msg.addEffFailure", false);
		}
		finally
		{
			trace.endMethod();
		}
	
	}
	/**
	 * Saves the model's values for all domains by mode. On success the editor is replaced by the
	 * "cfgOpenMod" command with "UUID=<hex>". Most failures leave the editor open with a status
	 * message.
	 */
	public void onOK(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onOK");
		try
		{
			if (mode == MOD_CREATE_MODE)
			{		
				byte[] uuid = null;
				String uuidAsString = null;
				
				// The modification is created under the entered name for the product, with every
				// domain's values converted via the domains array, and the action string "create".
				uuid = CfgModServices.createModification(_tfModName.getText(), CfgDataConversion.hexToBytes(aflProdObj.getObjectUUID()), CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(),domains), "create");
				if (uuid != null)
				{
					uuidAsString = CfgDataConversion.byteArrayToString(uuid);
					if (uuidAsString != null && !uuidAsString.equals(""))
					{
						// The new modification is opened in place of this editor. The empty-UUID
						// branch below reports the failure and closes the editor, opening nothing.
						unstack();
						stack("cfgOpenMod","UUID="+uuidAsString);
					}
					else
					{
						trace.printError("Failed to obtain the new mod UUID.");
						showStatusMessage(MSG_FILE, "Msg.gmUpdateFailure", false);
						unstack();
					}
				}
				else
				{
					trace.printError("Failed to create a modification.");
					showStatusMessage(MSG_FILE, "Msg.modCreationFailure", false);
				}
			}
			else if (mode == MOD_EDIT_MODE)
			{
				// The modification's UUID comes from getObjectUUID, which falls back to _document.
				// An empty result stops here with the edit-failure message.
				String modUuidAsString = getObjectUUID();
				String modName = null;
				if (modUuidAsString == null || modUuidAsString.length() < 1)
				{
	 				trace.printError("Failed to edit the modification.");
					showStatusMessage(MSG_FILE, "Msg.modEditFailure", false);
					return;
				}
				modName = this.getDataObject("UUID").getObjectName();
				XEffectivityValues[] updatedEffectivities = null;
				byte[] uuid = null;
				String uuidAsString = null;
				
				updatedEffectivities = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(),domains);	
				// After a successful "updatemod" edit, listeners are notified before the editor is
				// swapped for the reopened modification.
				uuid = CfgModServices.editGroupMod(modName, CfgDataConversion.hexToBytes(modUuidAsString), updatedEffectivities, "updatemod");
				
				if (uuid != null)
				{
					sendUpdateNotification();
					uuidAsString = CfgDataConversion.byteArrayToString(uuid);					
					unstack();
					stack("cfgOpenMod","UUID="+uuidAsString);
				}
				else
				{
	 				trace.printError("Failed to edit the modification.");
					showStatusMessage(MSG_FILE, "Msg.modEditFailure", false);
				}
			
			}
			else if (mode == CCOND_EDIT_MODE)
			{
				// In condition mode a null gmUuid aborts through the generic handler. Because of
				// that check, the refresh below runs only for an empty name or an empty UUID.
				ENOVIDataObject gmDataObject = null;
				if (gmUuid == null)
				{
					throw new Exception ("GroupMod UUID is null");
				}
				
				if (gmName == null || gmName.length() < 1 || gmUuid == null || gmUuid.length < 1 )
				{
					// If the dialog object is itself a GroupMod it supplies the identity directly.
					// Otherwise the service resolves the GroupMod that the object belongs to.
					gmDataObject = this.getDataObject("UUID");
					if (gmDataObject.getObjectType().equals("GroupMod"))
					{
						gmUuid = CfgDataConversion.hexToBytes(gmDataObject.getObjectUUID());
						gmName = gmDataObject.getObjectName();
					}
					else
					{
						gmDataObject = CfgModServices.getGroupMod(gmDataObject);
						gmUuid = CfgDataConversion.hexToBytes(gmDataObject.getObjectUUID());
						gmName = gmDataObject.getObjectName();
					}
				}
								
				XEffectivityValues[] updatedEffectivities = null;
				byte[] uuid = null;
				String uuidAsString = null;
				updatedEffectivities = CfgDataConversion.getXEffectivityValues(effModel.getNormalValues(),domains);	
				
				// With at least one value the GroupMod is updated with "updategm" and reopened.
				// When the service returns a null UUID the editor stays open and no message is
				// shown.
				if (updatedEffectivities.length > 0)
				{
					uuid = CfgModServices.editGroupMod(gmName,gmUuid, updatedEffectivities, "updategm");
					
					if (uuid != null)
					{
						uuidAsString = "UUID="+CfgDataConversion.byteArrayToString(uuid);
						unstack();
						stack("cfgOpenMod",uuidAsString);
					}
				}
				else
				{
					// With no values left, the label is reset and the GroupMod built by
					// getGroupMod is passed to updateGM. The status it returns is only printed,
					// and the editor closes whatever the status.
					_lblCCValue.setTitle("--------");
					
					ENOVIDataObject gmDataObj = this.getDataObject("UUID");
					if (!gmDataObj.getObjectType().equals("GroupMod"))
					{
						gmDataObj = CfgModServices.getGroupMod(gmDataObj);
					}
					
					NlsGroupMod gm = getGroupMod();
					trace.println("Updating GroupMod");
					int status = CfgMngGroupModif.updateGM(gm);
					System.out.println("DBG :: Status of updateGM = " + status);
					trace.println("Updating GroupMod : OK");
					unstack();
				}
			}
			else
			{
				trace.printError("Command not understood.");
				showStatusMessage(MSG_FILE, "Msg.commandNotKnown", false);
			}
		}
		catch (ENOVGeneralException ex) {
			trace.printError("Failed to retrieve or save the data.");
			showStatusMessage(MSG_FILE, "Msg.saveFailure", false);
		}
		catch (Exception ex)
		{
			trace.printError("Failed to complete the requested action.");
			showStatusMessage(MSG_FILE, "Msg.actionFailure", false);
		}
		finally
		{
			trace.endMethod();
		}
	}
	
	/**
	 * Only opens and closes a trace; no other action.
	 */
	public void addMod(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onCancel");
		trace.endMethod();
	}
	
	/**
	 * Copies the checkbox state into isInSimpleMode. Each tab's Edit Row button is disabled in
	 * detailed mode because setValuesToEdit fills only the simple fields. Then the matching editor
	 * is shown. domains and btnEdit must already be built by buildUI.
	 */
	public void onStateChanged(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onStateChanged");
		try
		{
			if (_cbDetailed.getState())
			{
				isInSimpleMode = false;
				for (int j=0; j < domains.length; j++)
				{
					btnEdit[j].setEnable(false);
				}
			}
			else
			{
				isInSimpleMode = true;
				for (int j=0; j < domains.length; j++)
				{
					btnEdit[j].setEnable(true);
				}
			}	
			checkIfAdvancedEditorBeDisplayed();
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}		
	}

	/**
	 * Points the shared model at the new tab's domain, then picks the condition value whose domain
	 * equals the tab's domain ignoring case, and shows its displayString or dashes. When no
	 * condition values were loaded it returns early, and the label and field states are left as
	 * they were.
	 */
	public void onTabActivate(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onTabActivated");
	
		try
		{
			effModel.setCurrentDomain(getActiveDomain());
			
			if (nvifs == null || nvifs.length <= 0 || nvifs[0] == null)
			{
				return;
			}

			boolean domainFound = false;
			String cv = null;
			for (int i=0; i < nvifs.length; i++)
			{
				cv = domains[getActiveTableIndex()];
				if (cv.equalsIgnoreCase(nvifs[i].getDomain()))
				{
					nvifForCC = nvifs[i];
					domainFound = true;
					break;
				}
			}
			
			// Drops the previous tab's condition when this tab's domain has none. Otherwise
			// processCCwithNV would merge a condition from another domain.
			if (false == domainFound && null != nvifForCC)
				nvifForCC = null;

			setFieldsForCommonCondition();
				
			cv = null;
			if (null != nvifForCC)
			{
				cv = nvifForCC.displayString();
			}
			else
				cv = "--------";

			_lblCCValue.setTitle(cv);
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}
	
	/**
	 * Only a key path of exactly three entries fills the field, with the last two joined by a dot.
	 * ["root","P1","M2"] gives "P1.M2". Selecting a shorter path changes nothing.
	 */
	public void onSMSTreeSelect(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onSMSTreeSelect");
		try
		{
			
			String[] selKeyPath = _trSMileStone.getSelectedKeyPath();

			if (selKeyPath != null && selKeyPath.length == 3)
			{
				_tfSMileStone.setText(selKeyPath[1]+"."+selKeyPath[2]);
			}
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Same rule as the start tree, but fills the end milestone field.
	 */
	public void onEMSTreeSelect(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onEMSTreeSelect");
		try
		{
			
			String[] selKeyPath = _trEMileStone.getSelectedKeyPath();

			if (selKeyPath != null && selKeyPath.length == 3)
			{
				_tfEMileStone.setText(selKeyPath[1]+"."+selKeyPath[2]);
			}
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}
	
	/**
	 * A three-entry key path adds "entry1|entry2" to the spec list; ["root","C1","S1"] adds
	 * "C1|S1". If the same string is already present the selection is ignored, so the list holds
	 * no duplicates.
	 */
	public void onSpecTreeSelect(CATDialog iDialog, CATNotification iEvtInfo, Object iObj)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::onSpecTreeSelect");
		try
		{
			String[] keyPath = _trSps.getSelectedKeyPath();
			boolean specFound = false;
			if (keyPath != null && keyPath.length == 3)
			{
			
				Vector v = _stmSpec.getData();
				Vector row = null;
				
				for (int i=0; i< v.size(); i++)
				{
					row = (Vector)v.elementAt(i);
					if (row != null && row.size() > 0)
					{
						String value = (String)row.elementAt(0);
						if (value.equals(keyPath[1]+"|"+keyPath[2]))
						{
							specFound = true;
							break;
						}
					}
				}
				if (!specFound)
				{
					_stmSpec.refreshContent();
					row = new Vector();
					row.addElement(keyPath[1]+"|"+keyPath[2]);
					_stmSpec.addRow(row);
				}	

			}
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally
		{
			trace.endMethod();
		}
	}


	
	/**
	 * Detailed mode shows the advanced frame, then empties and hides the simple fields so leftover
	 * text cannot be submitted. Simple mode hides the advanced frame and reopens the simple
	 * fields.
	 */
	private void checkIfAdvancedEditorBeDisplayed()
	{
		if (!isInSimpleMode)
		{
			_frmAdvancedEditor.setVisibility(true);
			_tfStart.setText("");
			_tfEnd.setText("");
			_tfSpec.setText("");
			this._lblStart.setVisibility(false);
			this._lblEnd.setVisibility(false);
			this._lblSpec.setVisibility(false);
			this._tfStart.setVisibility(false);
			this._tfEnd.setVisibility(false);
			this._tfSpec.setVisibility(false);
		}
		else
		{
			_frmAdvancedEditor.setVisibility(false);
			this._lblStart.setVisibility(true);
			this._lblEnd.setVisibility(true);
			this._lblSpec.setVisibility(true);
			this._tfStart.setVisibility(true);
			this._tfEnd.setVisibility(true);
			this._tfSpec.setVisibility(true);
			
			_tfStart.setEnable(true);
			_tfEnd.setEnable(true);
			_tfSpec.setEnable(true);
		}
		// Must come last so that locks imposed by a date or range condition override the enabling
		// above.
		setFieldsForCommonCondition();
	}

	/**
	 * Registers the tab callback, builds the domain tabs and the spec list, selects the condition
	 * for the first active tab, and loads the initial table contents by mode. Only errors from the
	 * data services are caught here; other exceptions propagate to onCreate.
	 */
	private void buildUI()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::buildUI");
		try
		{
			this._domains.addCallback(_domains.getTabActivatedNotification(),this,"onTabActivate",_domains);	
			String startValue = getStringValue("startValue","Start Value");
			String endValue = getStringValue("endValue","End Value");
			String specifications = getStringValue("specifications","Specifications");
			String[] colNames = {startValue, endValue, specifications};
			
			// Tabs and arrays are built only while domains is empty, so a second call does not
			// duplicate them.
			if (domains == null || domains.length == 0)
			{
				domains = CfgModServices.getListOfDomains();
				effModel = new CfgTableModel(colNames);
				effTables = new CATTable[domains.length];
				btnClearRow = new CATButton[domains.length];
				btnEdit = new CATButton[domains.length];
				CATFrame frm = null;
				for (int i=0; i<domains.length; i++)
				{
					// Frame, table and tab names end in the domain index. getActiveTableIndex
					// parses that suffix back, so the naming must stay in step with it.
					frm = new CATFrame(_domains,"domain"+i);
					effTables[i] = new CATTable (frm,"effTables"+i);
					frm.setConstraints(effTables[i], new GC(0,0,1,1,4,3));
					btnClearRow[i] = new CATButton(frm,"clearRow"+i);
					btnEdit[i] = new CATButton(frm,"edit"+i);
					String clearRow = getStringValue("clearRow","Clear Row");
					String editRow = getStringValue("editRow","Edit Row");
					btnClearRow[i].setTitle(clearRow);
					btnEdit[i].setTitle(editRow);
					btnClearRow[i].addCallback(btnClearRow[i].getButtonActivatedNotification(),this,"onClearRow",btnClearRow[i]);
					btnEdit[i].addCallback(btnEdit[i].getButtonActivatedNotification(),this,"onEditRow",btnEdit[i]);	
					frm.setConstraints(btnClearRow[i], new GC(0,1,1,1,8,0));
					frm.setConstraints(btnEdit[i], new GC(1,1,1,1,8,0));
					this._domains.addTab("domain"+i);
					this._domains.setTabTitle("domain"+i,domains[i]);
					// Every table shares effModel. Single selection ensures the row handlers see
					// at most one key.
					effTables[i].setKeyModel(effModel);
					effTables[i].setSelectionMode(1);
					effTables[i].setMultipleSelection(false);
					effTables[i].setSelectedKeys(new String[0]);
				}

				effModel.setCurrentDomain(this.getActiveDomain());
			}

			String[] specIds = {""};
			_stmSpec = new SimpleTableModel(specIds);
			_tblSps.setKeyModel(_stmSpec);
			_tblSps.setSelectionMode(1);
			_tblSps.setMultipleSelection(false);
			_tblSps.setSelectedKeys(new String[0]);			

			// Makes the same condition choice as onTabActivate, here for the tab active after
			// construction. Only in condition mode are the loaded condition values put into the
			// table for editing.
			if (nvifs != null && nvifs.length > 0 && nvifs[0] != null)
			{
				boolean domainFound = false;
				String cv = null;
				for (int i=0; i < nvifs.length; i++)
				{
					cv = domains[getActiveTableIndex()];
					if (cv.equalsIgnoreCase(nvifs[i].getDomain()))
					{
						nvifForCC = nvifs[i];
						domainFound = true;
						break;
					}
				}
			
				if (false == domainFound && null != nvifForCC)
					nvifForCC = null;

				cv = null;
				if (null != nvifForCC)
				{
					cv = nvifForCC.displayString();
				}
				else
				{
					cv = "--------";
				}

				_lblCCValue.setTitle(cv);
					 
				if (mode == CCOND_EDIT_MODE)
				{
					effModel.setData(nvifs);
				}
			}
			 
			 // Condition mode hides the name field. Edit mode shows the modification's name
			 // read-only and loads its current effectivities into the table.
			 if (mode == CCOND_EDIT_MODE)
			 {
				_lblName.setVisibility(false);
				_tfModName.setVisibility(false);
			 }
			 else if (mode == MOD_EDIT_MODE)
			 {
				 ENOVIDataObject modObj = this.getDataObject("UUID");
				 String modName = modObj.getObjectName();
				 _tfModName.setText(modName);
				 _tfModName.setEnable(false);

				 XEffectivityValues[] eff = CfgModServices.getModEffectivity(CfgDataConversion.hexToBytes(this.getObjectUUID()));
				 if (eff != null && eff.length > 0)
				 {
					 NormalValueIF[] modNvifs = CfgDataConversion.getNormalValueIFs(eff);
					 effModel.setData(modNvifs);					 
				 }				 
			 }
			 
			 
			 checkIfAdvancedEditorBeDisplayed();
			 CfgModServices.setBuildModeFlag(true);
		}
		catch(ENOVGeneralException ex)
		{
			trace.printError("Failed to obtain the mod effectivity during edit");
			ex.printStackTrace();
		}
		finally
		{
			trace.endMethod();
		}
	}

	
	/**
	 * Maps the active tab to its domain name, or to null when the tab index cannot be parsed.
	 */
	private String getActiveDomain()
	{
		int index = getActiveTableIndex();
		if (index >= 0)
			return domains[index];
		else
			return null;
	}
	/**
	 * Only a NumberFormatException is handled. It returns -1 and also shows the active-domain
	 * status message, so every caller hitting a bad tab name reports it.
	 */
	private int getActiveTableIndex()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::getActiveTableIndex");
		int activeIndex = -1;
		try
		{
			String activeTab = _domains.getSelection();
			// Tab names are built in buildUI as "domain" followed by the index, so the characters
			// after the six-letter prefix are the index. For "domain12" this yields 12, and -1 is
			// returned when they do not parse.
			String temp = activeTab.substring(6);
			activeIndex = new Integer(temp).intValue();
		}
		catch (NumberFormatException ex)
		{
			trace.printError("Failed to obtain the active domain information.");
			showStatusMessage(MSG_FILE, "Msg.actvDmnFailure", false);
			ex.printStackTrace();

		}
		finally
		{
			trace.endMethod();
		}
		
		return activeIndex;		
	}
		
	/**
	 * Of the start date, range and milestone, at most one may be filled in. This returns that
	 * single non-empty value, "" when none is given, or null when more than one is. For
	 * ("", "10-20", "") it returns "10-20", and for ("", "10-20", "P.M1") it returns null.
	 */
	private String getValueAndCheckForExclusivity(String start, String range, String milestone)
	{
		// Checks run in the order date, range, milestone. The second non-empty value returns null
		// at once, without looking at the rest.
		String returnVal = "";
		String[] params = new String[3];
		params[0] = start;
		params[1] = range;
		params[2] = milestone;
		int numberOfValidVals = 0;
		
		for (int i=0; i<params.length; i++)
		{
			if (params[i] != null && params[i].length() > 0)
			{
				if (numberOfValidVals > 0)
					return null;
				returnVal = params[i];
				numberOfValidVals++;

			}
		}
		
		return returnVal;
	}
	
	/**
	 * Enables or locks the editor fields to suit the type of the common condition. With no
	 * condition, or one whose class name contains "SpecNV" (spec-typed), all fields stay open.
	 * For a date or range condition only the spec inputs stay enabled, because processCCwithNV
	 * overwrites start and end with the condition's values.
	 */
	private void setFieldsForCommonCondition()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::setFieldsForCommonCondition");
		
		// With no condition for this tab, the label is reset and the fields open as for a spec
		// condition.
		if (nvifForCC == null)
			_lblCCValue.setTitle("--------");
			
		String nvClassName = nvifForCC == null ? "SpecNV" : nvifForCC.getClass().getName();
		int typeIndex = nvClassName.indexOf("SpecNV");
		
		if (typeIndex != -1)
		{
			//spec type
			if (isInSimpleMode)
			{
				_tfStart.setEnable(true);
				_tfEnd.setEnable(true);
				_tfSpec.setEnable(true);				
			}
			else
			{
				_tfSRange.setEnable(true);
				_tfERange.setEnable(true);
				_tfSMileStone.setEnable(true);
				_tfEMileStone.setEnable(true);
				_deStart.setEnable(true);
				_deEnd.setEnable(true);
				_tfSps.setEnable(true);
				_btnESearch.setEnable(true);
				_btnSpsSearch.setEnable(true);
				_btnSSearch.setEnable(true);				
			}
		}
		else
		{
			//date or range type
			if (isInSimpleMode)
			{
				_tfStart.setEnable(false);
				_tfEnd.setEnable(false);
				_tfSpec.setEnable(true);				
			}
			else
			{
				// In detailed mode every start and end input is locked, including the date editors
				// and both milestone search buttons. Only spec entry and spec search stay
				// available.
				_tfSRange.setEnable(false);
				_tfERange.setEnable(false);
				_btnSSearch.setEnable(false);
				_tfSMileStone.setEnable(false);
				_tfEMileStone.setEnable(false);
				_deStart.setEnable(false);
				_deEnd.setEnable(false);
				_btnESearch.setEnable(false);
				_tfSps.setEnable(true);
				_btnSpsSearch.setEnable(true);
				
			}
		}	
		
		trace.endMethod();
	}
	
	/**
	 * retrieveValuesFromNVIF gives start, end and spec at indexes 0 to 2. In detailed mode the
	 * inputs are left untouched.
	 */
	private void setValuesToEdit(NormalValueIF nvif)
	{
		NVFactory nvFactory = new NVFactory();
		String[] values = nvFactory.retrieveValuesFromNVIF(nvif);
		if (isInSimpleMode)
		{
			_tfStart.setText(values[0]);
			_tfEnd.setText(values[1]);
			_tfSpec.setText(values[2]);
		}	
	}

	/**
	 * Empties every text input and the spec list. The table check allows a call before buildUI has
	 * attached the spec model.
	 */
	private void clearTextFields()
	{
			_tfStart.setText("");
			_tfEnd.setText("");
			_tfSpec.setText("");
			_tfSRange.setText("");
			_tfERange.setText("");
			_tfSMileStone.setText("");
			_tfEMileStone.setText("");
			_tfSps.setText("");
			if (_tblSps != null && _tblSps.getKeyModel() != null)
			{
				SimpleTableModel model = (SimpleTableModel)_tblSps.getKeyModel();
				model.clearRows();
				model.refreshContent();
			}
	}
	/**
	 * Rejects a modification value that overlaps the active common condition, then merges the
	 * condition into the value. Nothing is changed when no condition applies to the active tab.
	 */
	private void processCCwithNV( String[] startEndAndSpec)	throws InvalidEffectivityException, Exception {
		
		if (nvifForCC == null)
		{
			return;
		}

		String startCC = "";
		String endCC = "";
		String specCC = "";

		// The condition's start, end and spec are read as tokens 0, 1 and 2 of its string form.
		String ccNormalValue = nvifForCC.getNormalValueAsStr();
		startCC = CfgDataConversion.tokenizeString(ccNormalValue,0);
		endCC = CfgDataConversion.tokenizeString(ccNormalValue,1);
		specCC = CfgDataConversion.tokenizeString(ccNormalValue,2);
		
		// When the condition has a start, the modification may not have a start, and the same rule
		// applies to end. Either conflict raises InvalidEffectivityException.
		if (startCC != null && startCC.trim().length() > 0 )
		{
			if (startEndAndSpec[0] != null && startEndAndSpec[0].trim().length() > 0)
			{
				throw new InvalidEffectivityException("Common condition has a "
                                                                      + "Range or Date effectivity"
                                                                      + "Only Spec effectivity is allowed for the modification.");
			}
		}

		if (endCC != null && endCC.trim().length() > 0 )
		{
			if (startEndAndSpec[1] != null && startEndAndSpec[1].trim().length() > 0)
			{
				throw new InvalidEffectivityException("Common condition has a "
                                                                      + "Range or Date effectivity"
                                                                      + "Only Spec effectivity is allowed for the modification.");
			}
		}
		
		if (specCC != null && specCC.trim().length() > 0 )
		{
			if (startEndAndSpec[2] != null && startEndAndSpec[2].trim().length() > 0)
			{
				// A single spec is compared as entered. A comma list is split and each trimmed
				// token compared, so with condition "C1|S1" the value "C2|S2, C1|S1" is rejected.
				if (startEndAndSpec[2].indexOf(',',0)== -1)
				{ 
					if (startEndAndSpec[2].equals(specCC))
					{
						throw new InvalidEffectivityException("Modification has the same Spec effectivity as the CommonCondition.");
					}
				}
				else
				{	
					StringTokenizer specTokenizer = new StringTokenizer(startEndAndSpec[2],",");
					String[] specsInMod = new String[specTokenizer.countTokens()]; 
	
					for (int i=0; i<specsInMod.length; i++)
					{
						specsInMod[i] = specTokenizer.nextToken().trim();
						if (specsInMod[i].equals(specCC))
						{
							throw new InvalidEffectivityException("Modification has the same Spec effectivity as the CommonCondition.");
						}		
					}					
				}
								
			}
		}

		// A spec-type condition has its spec appended: mod "C2|S2" plus condition "C1|S1" gives
		// "C2|S2,C1|S1". Otherwise start and end are replaced by the condition's values, for
		// example "10" and "20", and the spec is kept as entered.
		if (nvifForCC.getClass().getName().indexOf("SpecNV") != -1)
		{
			if (startEndAndSpec[2] != null && startEndAndSpec[2].length() >= 1)
				startEndAndSpec[2] += "," + specCC;				
			else
				startEndAndSpec[2] = specCC;
		}
		else
		{
			startEndAndSpec[0] = startCC;

			startEndAndSpec[1] = endCC;
		}
	}
	
	/**
	 * Sets mode from the "CommandName" parameter and loads the product, GroupMod and condition
	 * values for it. Every lookup takes the first related object. Any exception ends with the
	 * init-failure message, and fields not yet reached stay null.
	 */
	public void initValues()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModEditorController::initValues");
		try
		{
			String cmdLabel = (String)getParameter("CommandName");
			if (cmdLabel.equalsIgnoreCase("CreateModForAFLProduct"))
			{
				mode = MOD_CREATE_MODE;			
			}
			else if (cmdLabel.equalsIgnoreCase("EditCommonCondition"))
			{
				mode = CCOND_EDIT_MODE;
			}
			else if (cmdLabel.equalsIgnoreCase("EditMod"))
			{
				mode = MOD_EDIT_MODE;
			}
			else
			{
				trace.printError("Command not understood.");
				showStatusMessage(MSG_FILE, "Msg.commandNotKnown", false);
				return;
			}
			
			CfgModServices.setBuildModeFlag(true);
			
			ENOVIDataObject[] objs = null;
			ENOVIDataObject[] cvs = null;
			ENOVIDataObject[] gms = null;
			
			ENOVIDataObject tempObject = this.getDataObject("UUID");
			// In create and condition modes the dialog object is the product. Its first
			// ProductView supplies both the Configurable and the GroupMod.
			if (mode == MOD_CREATE_MODE || mode == CCOND_EDIT_MODE)
			{
				aflProdObj = tempObject;
				cvs = aflProdObj.getRelatedObjects("ProductView");
				objs = cvs[0].getRelatedObjects("Configurable");								
				gms = cvs[0].getRelatedObjects("GroupMod");
				
				_groupMod = CfgDataConversion.convertToBaseObject(gms[0]);
				String tempUUID = gms[0].getObjectUUID();
				gmName = gms[0].getObjectName();
				if (tempUUID != null && tempUUID.length() >= 1)
				{
					gmUuid = CfgDataConversion.hexToBytes(tempUUID);
				}
				else
				{
					trace.printError("Failed to obtain GroupMod information. UUID of GroupMod is null.");
					showStatusMessage(MSG_FILE, "Msg.gmInfoFailure", false);
					return; 
				}
			}
			else if (mode == MOD_EDIT_MODE)
			{
				// In edit mode the dialog object is the modification. The product is found through
				// its first GroupMod.
				ENOVIDataObject[] gmArr = tempObject.getRelatedObjects("GroupMod");
				ENOVIDataObject[] afArr = gmArr[0].getRelatedObjects("AFLProduct");
				aflProdObj = afArr[0];
				gmUuid = CfgDataConversion.hexToBytes(gmArr[0].getObjectUUID());				
			}

			String tempUUID = null;			
			if (mode == MOD_CREATE_MODE)
			{
				tempUUID = objs[0].getObjectUUID();
				
				if (tempUUID == null || tempUUID.length() < 1)
				{
					trace.printError("Failed to create a modification. UUID of CV is null."); 
					showStatusMessage(MSG_FILE, "Msg.modCreationFailure", false);
					return;
				}
				
				cvUuid = CfgDataConversion.hexToBytes(tempUUID);
			}

			// getCondition returns two arrays. The first non-empty one, trying index 0 before
			// index 1, becomes nvifs; if both are empty nvifs stays null.
			XEffectivityValues[][] effs = CfgModServices.getCondition(gmUuid);
			if (effs != null && effs[0] != null && effs[0].length > 0)
			{
				nvifs = CfgDataConversion.getNormalValueIFs(effs[0]);
			}
			else if (effs != null && effs[1] != null && effs[1].length > 0)
			{
				nvifs = CfgDataConversion.getNormalValueIFs(effs[1]);
			}
		}
		catch (Exception ex)
		{
			trace.printError("Unable to initialize the data.");
			showStatusMessage(MSG_FILE, "Msg.initFailure", false);
		}
		finally
		{
			trace.endMethod();
		}	
	}	
	
	/**
	 * Clears the cached copy of the edited object and sends an update
	 * notification for it.
	 */
	private void sendUpdateNotification() {
		WSTrace trace =
			WSTraceMgr.startMethod(
				TRACE_NAME,
				"CfgModEditorController::sendUpdateNotification");
		// Nothing is caught here. A failure reaches onOK after editGroupMod has already succeeded,
		// and ends in the action-failure message without reopening.
		try {
			String sUUID = getObjectUUID();
			ENOVIDataObject object = getDataObject(sUUID);
			object.getLogonToken().getCacheManager().clear(sUUID);
			CATHookup hookup = CATHookup.getHookup(_session);
			hookup.sendNotification(
				new LCAObjectUpdatedNotification(_session, object));
		} finally {
			trace.endMethod();
		}
	}

	/**
	 * For each modification of the GroupMod, rejects the new condition value when it has the same
	 * spec or non-spec type as any of that modification's effectivities. onAdd shows the
	 * invalid-effectivity message for this.
	 */
	private void validateCommonCondition(String[] params) throws Exception
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModEditorController::sendUpdateNotification");

		try
		{
			if (gmUuid == null)
			{
				throw new Exception ("GroupMod UUID is NULL");
			}
			
			ENOVIDataObject gm = getDataObject("UUID");
			
			ENOVIDataObject[] mods = CfgModServices.getModifications(gm, this.getLogonToken());
			// With no modifications, any type of condition value is accepted.
			if (mods == null || mods.length == 0)
				return;
			
			byte[] myUUID = null;
			XEffectivityValues[] nv = null;
			NormalValueIF[] results = null;
			
			for (int i=0; i< mods.length; i++)
			{
				myUUID = CfgDataConversion.hexToBytes(mods[i].getObjectUUID());
				nv = CfgModServices.getModEffectivity(myUUID);
				results = CfgDataConversion.getNormalValueIFs(nv);
				
				NVFactory nvFactory = new NVFactory();
				// Built from the already checked start, end and spec. A null result from the
				// factory would fail at getClass and surface as onAdd's general add failure.
				NormalValueIF selectedNVIF = nvFactory.getNV(params[0],params[1],params[2]);

				int selSpecTypeIndex = selectedNVIF.getClass().getName().indexOf("SpecNV");
				
				for (int j=0; j<results.length; j++)
				{
					//will just check the type from classname.  Not validating the values.
					int specTypeIndex = results[j].getClass().getName().indexOf("SpecNV");
					if (selSpecTypeIndex == specTypeIndex)
					{
						trace.printError("CommonCondition has the same type effectivity as one of its mods.");
						throw new InvalidEffectivityException("Invalid type of effectivity for the CommonCondition.");
					}
				}
			}
		}		
		finally
		{

			trace.endMethod();
		}
	}
	
	/**
	 * Returns the UUID of the sent object.
	 */
	protected String getObjectUUID()
	{
		// Falls back to _document when the base class has no UUID.
		String sUUID = super.getObjectUUID();
		if (null == sUUID)
			sUUID = super._document;
		return sUUID;
	}	

	/**
	 * Builds an NlsGroupMod from _groupMod alone. The modifications stay null, and the condition
	 * and maturity effectivities are converted from null locals. onOK sends the result to updateGM
	 * when the condition table is empty.
	 */
	public NlsGroupMod getGroupMod()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"CfgModEditorController::getGroupMod()");
		Modification[] _modifications = null;
		NormalValue _condition = null;
		XEffectivityValues[] _maturityEffs = null;
		
		NlsModification nlsMods[] = null;
		if( _modifications != null )
  		nlsMods = CfgNLSConversionServices.convert(_modifications);
      NlsNormalValue nlsCondition = CfgNLSConversionServices.convert(_condition);
  		NlsXEffectivityValues nlsEffs[] = CfgNLSConversionServices.convert(_maturityEffs);    
  		NlsBaseObject nlsBaseObj = CfgNLSConversionServices.convert(_groupMod);

	    trace.println("getGroupMod() ends");    
  	
		return new NlsGroupMod(nlsMods,nlsBaseObj,nlsCondition,nlsEffs);
	}	
	
}
