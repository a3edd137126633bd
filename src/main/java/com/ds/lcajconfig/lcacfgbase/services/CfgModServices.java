package com.ds.lcajconfig.lcacfgbase.services;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovstreamutils.BObjectKeyStreamerLT;
import com.dassault_systemes.enovstreamutils.StringStreamerLT;
import com.dassault_systemes.enovstreamutils.XEffectivityValuesSeqStreamerLT;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVISimpleDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovwebsrvr.ews0wrapper.ENOVSimpleDataObject;
import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.vpm.config.command.model.ConfigurationServices;
import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;
import com.dassault_systemes.vpm.util.servercomm.ServerReference;
import com.ds.lcajconfig.lcacfgbase.objects.InvalidEffectivityException;

import java.util.Vector;

/**
 * <b>Class Name:</b> <code>CfgModServices</code><br/>
 * 
 * <b>Description:</b> This class is a container for actions that interact with 
 * the services Layer. <br/>
 */
public class CfgModServices
{
	/** trace name */
	private static final String TRACE_NAME = "LCAJConfig.LCACfgBase.CfgModServices";
	private static boolean buildModeFlag = false;
    /**
     * Method to get the modifications objects from the related product(AFL Product).
	 *
	 * @param  		Object: context object
	 * 				ENOVILogonToken: current session
	 * 
	 * @return		ENOVIDataObject[]: array of modifications objects
     */
    public static ENOVIDataObject[] getModifications(ENOVIDataObject object, ENOVILogonToken token)
    {
    	// Check whether the selected node is ENOVIA_AFLProduct or not
    	// In this method object will be ENOVIA_MOD_GROUP, ENOVIA_AFLProductView or ENOVIA_AFLProduct
    	if(object == null )
    	    return null;
    	// Navigation goes from AFLProduct to its ProductView, then to the GroupMod, then to its
    	// Modifications. Only the first related object is followed at each step.
    	if (object.getType().getName().equals("ENOVIA_AFLProduct"))
    	{
    		// If the product has no view, the method returns null rather than an empty array.
    		ENOVIDataObject[] doList = object.getRelatedObjects("ProductView");
    		if ( doList != null && doList.length >= 1)
    			return CfgModServices.getModifications(doList[0], token);////get the modification group of the AFL PDS view
    			
			return null;
    	}
    	else if (object.getType().getName().equals("ENOVIA_AFLProductView"))
    	{
    		ENOVIDataObject[] doList = object.getRelatedObjects("GroupMod");
    		if ( doList != null && doList.length >= 1)
    			return CfgModServices.getModifications(doList[0], token);
			return null;
    	}
    	else if (object.getType().getName().equals("ENOVIA_MOD_GROUP"))
    	{
        	// This is the only branch that returns actual modifications. Any other type, or a
        	// broken chain, gives null.
        	ENOVIDataObject[] modList = object.getRelatedObjects("Modifications");//-- get the actual modifications for the Modification group
    		return modList;
    	}
    	return null;
    }

    /**
	 * Returns common condition of the ModGroup
	 * @param object
	 * @param token
	 * @return
	 */
    public static ENOVIDataObject[] getCommonCondition(ENOVIDataObject object, ENOVILogonToken token)
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCommonCondition");
		ENOVIDataObject lcaObject = null;
		try
		{
			// getGroupMod follows the same chain as getModifications. An unknown type or a broken
			// chain gives null here, which becomes an empty array.
			lcaObject = CfgModServices.getGroupMod(object);
			if (lcaObject != null)
				return CfgModServices.getCommonConditionGM(lcaObject);
			else
				return new ENOVIDataObject[0];
		}
		finally
		{
			trace.endMethod();
		}

	} // end of method
    
    /**
	 * Returns MOD_GROUP object
	 * @param object
	 * @return 
	 */
	public static ENOVIDataObject getGroupMod(ENOVIDataObject object)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getGroupMod");	
		try
		{
			// A null input returns null immediately.
			if (object == null)
			{
				trace.println("input object is null");
				return null;
			}
			else if ( object.getType().getName().equals("ENOVIA_MOD_GROUP"))//-- input object is a MOD GROUP
			{
				// A MOD_GROUP returns itself, which ends the recursion.
				return object;
			}
			else if ( object.getType().getName().equals("ENOVIA_AFLProduct"))	//-- input object is a PRODUCT
			{
				trace.println("Input object is an AFLProduct");
				ENOVIDataObject[] doList = object.getRelatedObjects("ProductView");
				if ( doList != null && doList.length >= 1)
					return CfgModServices.getGroupMod(doList[0]);
				return null;
			}
			else if ( object.getType().getName().equals("ENOVIA_AFLProductView"))//input object is a PDS View
			{
				trace.println("Input object is an AFLProductView");
				ENOVIDataObject[] doList = object.getRelatedObjects("GroupMod");
				if ( doList != null && doList.length >= 1)
					return CfgModServices.getGroupMod(doList[0]);
				return null;
			}
			else
				trace.println("Invalid input object type");

			// An unrecognised type gives null.
			return null;
		}
		finally
		{
			trace.endMethod();
		}
	}
    
    /**
     * Return common condition for group mod
     * @param modGroup
     * @return
     */
    public static ENOVIDataObject[] getCommonConditionGM(ENOVIDataObject modGroup)
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCommonConditionGM");
    	XEffectivityValues[] xEffValues = null;
    	XEffectivityValues[][] commCondLists = null;
    	String condition = null;
    	String strVal  = " : ";

 		try 
 		{
 			// The object UUID arrives as a hex string and is converted to bytes for the server
 			// key.
 			byte[] uuid = CfgDataConversion.hexToBytes(modGroup.getObjectUUID());
			commCondLists = getCondition( uuid );
			// Slot 0 of the server result takes precedence: the effectivity values in slot 1 are
			// used only when slot 0 is null or empty.
			if(commCondLists != null && commCondLists[0] != null && commCondLists[0].length > 0)
			{
				trace.println("This is a cross domain common condition");	
				xEffValues = commCondLists[0];
			} else
			if(commCondLists != null && commCondLists[1] != null && commCondLists[1].length > 0)
			{
				trace.println("This is an effectivity common condition.");	
				xEffValues = commCondLists[1];
			}

		 	if (xEffValues != null && xEffValues.length >0)
			{
				for (int i=0; i<xEffValues.length;i++) 
				{
					trace.println("XEffectivityValues="+CfgDataConversion.xEffectivityValuesToString(xEffValues[i]));
					// Each value adds one line of the form "Domain : text", and lines are joined
					// with "\n". For example, two values in domains D1 and D2 give "D1 : x\nD2 :
					// y". Only Effectivity[0][0] of each value is converted.
					condition = (condition==null?"":(condition+"\n")) + xEffValues[i].Domain +strVal +CfgDataConversion.convertCommonCondition(xEffValues[i].Effectivity[0][0]);								
				}
			}

	 		// A null condition means neither slot held any values. The caller then gets an empty
	 		// array rather than a display object.
	 		if(condition == null)
			{
				trace.println("There is no common condition for this group mod.");	
				return new ENOVIDataObject[0];
			} 
	 		
			// The text is stored as an ad hoc attribute on the group itself. The DisplayObject
			// built below reads its attributes from the group's ad hoc values, so this is how
			// "Effectivity" becomes visible on it.
			modGroup.setAdHocAttrValue("Effectivity" , condition);
			trace.println("set attribute Effectivity = "+condition);		
			ENOVIDataObject[] cond = new ENOVIDataObject[1];

	    	ENOVIDataObject dobj = CfgModServices.createDisplayObject(modGroup);
	    	cond[0] = dobj;
	    	return cond;
 		}catch(ENOVGeneralException e)
 		{
 			// A server failure gives the same empty array as "no condition".
 			trace.println("Failed during the GetCondition server call");
   			e.printStackTrace();
   			return new ENOVIDataObject[0];
   		}
 		finally
 		{
 			trace.endMethod();
 		}
    }

    /**
     * Method to get the modification effectivities of the object with the given uuid.
	 *
	 * @param  		uuid: uuid of the context object
	 * 
	 * @return		XEffectivityValues[]: array of effectivity values, or null if uuid is null
     * @throws ENOVGeneralException
     */
    public static XEffectivityValues[] getModEffectivity(byte[] uuid) throws ENOVGeneralException
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getModEffectivity");
    	
    	// Check whether the input is NULL
    	if(null == uuid)
    		return null;

    	// Declare return object and other variables
		DomainEffectivity[] domainEff = new DomainEffectivity[0];
		// Starts as an empty array, so a null or empty server answer gives an empty array rather
		// than null. Null is returned only for a null UUID.
		XEffectivityValues[] returnValue = new XEffectivityValues[0];
		ServerReference serverReference = null;
		SessionToken sessionToken = null;
		try
		{
			sessionToken = (LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession())).getSessionToken();
			serverReference = new ServerReference(sessionToken);
			trace.println("Using session token to create server reference.");
			System.out.println("CfgModServices::getModEffectivity: Using session token to create server reference.");

			// Send command to the server
			ENOVIStreamable[] streams = { new BObjectKeyStreamerLT(CfgDataConversion.getBObjectKeyForUuid(uuid)) };
			// Exactly one result is requested, and only index 0 is read.
			ENOVIStreamable result = (serverReference.sendLCANavMessageToServer("LCANAV_GetModEffectivityCmd", streams, 1))[0];

			// Get the result
			if(null != result)
			{
				domainEff = (DomainEffectivity[])result.getObject();
				if(null == domainEff || domainEff.length < 1)
				{
					trace.println("Command - getModEffectivity - failed to obtain DomainEffectivity.");
					return returnValue;
				}
			}
			else
			{
				trace.println("Command - getModEffectivity - returned NULL");
				return 	returnValue;
			}		
			Vector returnObjects = new Vector();
			for(int i=0; i<domainEff.length; i++)
			{
				// Each DomainEffectivity is converted twice, by convert and then by
				// convertFromDev, which keeps the order of the server result.
				returnObjects.addElement(ConfigurationServices.convertFromDev(ConfigurationServices.convert(domainEff[i])));
			}	
			if(returnObjects.size() > 0)
			{
				returnValue = new XEffectivityValues[returnObjects.size()];
				returnObjects.copyInto(returnValue);
			}				    		 		
		}
		catch(Throwable e)
		{
			throw new ENOVGeneralException("Failed to obtain the modification effectivity: " + e);
		}
		finally
		{
			trace.endMethod();
		}
    	return returnValue;	
    }
    
    /**
     * This method return an array of strings which are the list of domains supported 
     * by the configuration model.
     *
     * @return			String[]: array of strings containing the domains
     */
    public static String[] getListOfDomains()
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getListOfDomains");
    	
    	String[] returnStringObjects = null;
    	
		try
		{
			// Construct the command
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfDomainsCmd", LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()));
			// A failed command leaves the result null. A successful command with no results may
			// return null or an empty array.
			boolean noError = cmd.execute();
			trace.println("Command -GetListOfDomainsCmd- execution result = "+noError);
			// extract the resultants and construct the output string array
			if (noError)
			{
				String returnKey = "result";
				returnStringObjects = cmd.getStringResults(returnKey);
				trace.println("retObjects = "+returnStringObjects);
				// If we got NULL, then we have no results at all
				if (returnStringObjects == null || returnStringObjects.length < 1)
				{
					trace.printError("No results from GetListOfDomains command");
				}
			}
		}
		finally
		{
			trace.endMethod();
		}
    	return returnStringObjects;
    }
/**
  * Returns the specifications...
  * 
  * @param token ENOVILogonToken - current session
  * @param uuid byte[] - uuid of the context object
  * @param domain String - Effectivity Domain
  * @return String[] - Array of strings, or null if the command fails
  */
   public static String[] getSpecifications(ENOVILogonToken token, byte[] uuid, String domain)
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getSpecifications");
    	
    	String[] returnStringObjects = null;
    	
		try
		{
			// Construct the command
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("LCANAV_GetSpecificationsCmd", token);
			// The command reads its inputs by the names Param0 and Param1, so the names must match
			// what the server expects.
			cmd.setParameter("Param0", uuid);
			cmd.setParameter("Param1", domain);		
			boolean noError = cmd.execute();
			trace.println("Command -GetSpecificationsCmd- execution result = "+noError);
			// extract the resultants and construct the output string array
			if (noError)
			{
				String returnKey = "result";
				returnStringObjects = cmd.getStringResults(returnKey);
				trace.println("retObjects = "+returnStringObjects);
				// If we got NULL, then we have no results at all
				if (returnStringObjects == null || returnStringObjects.length < 1)
				{
					trace.printError("No results from GetSpecificationsCmd command");
				}
			}
		}
		finally
		{
			trace.endMethod();
		}
    	return returnStringObjects;
    }
    
  /**
  * Returns the milestones...
  * 
  * @param token ENOVILogonToken - current session
  * @param uuid byte[] uuid string - uuid of the context object
  * @param domain String - Effectivity Domain
  * @param objectType int
  * @return String[] - Array of strings, or null if the command fails
  */
   public static String[] getMilestones(ENOVILogonToken token, byte[] uuid, String domain, int objectType)
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getMilestones");
    	
    	String[] returnStringObjects = null;
    	
		try
		{
			// Construct the command
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("LCANAV_GetMilestonesCmd", token);
			// objectType is not passed to the command. Only the UUID and the domain are sent.
			cmd.setParameter("Param0", uuid);
			cmd.setParameter("Param1", domain);		
			boolean noError = cmd.execute();
			trace.println("Command -GetMilestonesCmd- execution result = "+noError);
			// extract the resultants and construct the output string array
			if (noError)
			{
				String returnKey = "result";
				returnStringObjects = cmd.getStringResults(returnKey);
				trace.println("retObjects = "+returnStringObjects);
				// If we got NULL, then we have no results at all
				if (returnStringObjects == null || returnStringObjects.length < 1)
				{
					trace.printError("No results from GetMilestonesCmd command");
				}
			}
		}
		finally
		{
			trace.endMethod();
		}
    	return returnStringObjects;
    }    
    	
  /**
  * Create Modification...
  * 
  * @param domain String - Effectivity Domain
  * @param uuid byte[] uuid string - uuid of the context object
  * @param xEffValues XEffectivityValues[] - Effectivity Values
  * @param userContext String
  * @return byte[]
  * @throws ENOVGeneralException
  */  	  	

    public static byte[] createModification(String domain, byte[] uuid, XEffectivityValues[] xEffValues, String userContext)throws ENOVGeneralException
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::createModification");
    	
    	// Declare variables for the command to execute
		ServerReference serverReference = null;
		BObjectKey bObjectKey = null;
		SessionToken sessionToken = null;
		try
		{
			sessionToken = (LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession())).getSessionToken();
			serverReference = new ServerReference(sessionToken);
			trace.println("Using session token to create server reference.");
			System.out.println("CfgModServices::createModification: Using session token to create server reference.");

			// Send command to the server
			ENOVIStreamable[] streams = { new StringStreamerLT(domain), new BObjectKeyStreamerLT(CfgDataConversion.getBObjectKeyForUuid(uuid)), new XEffectivityValuesSeqStreamerLT(xEffValues), new StringStreamerLT(userContext) };
			// One result is requested. Its object is read as a BObjectKey whose UUID is returned
			// to the caller.
			ENOVIStreamable result = (serverReference.sendLCANavMessageToServer("LCANAV_ModificationCmd", streams, 1))[0];
			if(null == result)
				return null;

			// Get the result
			bObjectKey = (BObjectKey) result.getObject();
			if(null != bObjectKey.UUID)
			{
				trace.println("Command - createModification - executed OK");
			}   
		}
		finally
		{
			trace.endMethod();
		}
        // The returned UUID is the key of the modification created on the server.
        return bObjectKey.UUID;
    	
    }  	

  /**
  * Edit the group modification...
  * 
  * @param domain String - Effectivity Domain
  * @param uuid byte[] uuid string - uuid of the context object
  * @param xEffValues XEffectivityValues[] - Effectivity Values
  * @param userContext String
  * @return byte[]
  * @throws ENOVGeneralException
  */  	  	

    public static byte[] editGroupMod(String domain, byte[] uuid, XEffectivityValues[] xEffValues, String userContext)throws ENOVGeneralException
    {
    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::editGroupMod");
    	
    	// Declare variables for the command to execute
		ServerReference serverReference = null;
		BObjectKey bObjectKey = null;
		SessionToken sessionToken = null;
		try
		{
			sessionToken = (LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession())).getSessionToken();
			serverReference = new ServerReference(sessionToken);

			// Send command to the server
			ENOVIStreamable[] streams = { new StringStreamerLT(domain), new BObjectKeyStreamerLT(CfgDataConversion.getBObjectKeyForUuid(uuid)), new XEffectivityValuesSeqStreamerLT(xEffValues), new StringStreamerLT(userContext) };
			ENOVIStreamable[] resultArray = serverReference.sendLCANavMessageToServer("LCANAV_EditGMCmd", streams, 1);
			// Get the result
			if(null != resultArray && null != resultArray[0])
			{
				bObjectKey = (BObjectKey) resultArray[0].getObject();
				if(null != bObjectKey.UUID)
				{
					trace.println("Command - editGroupMod - executed OK");
				}   
			}
			else
			{
				return null;
			}		
		}
		finally
		{
			trace.endMethod();
		}
        return bObjectKey.UUID;
    	
}  	

    /**
     * Validate the NormalVaue object i.e contains specs, start milestone
     * and end milestones
     * @param normalValue and LCAJProduct
     * @return an empty array, or null if an argument is null
     * 
     */
    public static String[] validateNormalValue(NormalValue normalValue,ENOVIDataObject primaryObject)throws InvalidEffectivityException
    {
	    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateNormalValue");

	    	String str = null;
	    	
	    	try
	    	{
		    	// If either argument is null the method returns null and makes no server call.
		    	if(normalValue != null && primaryObject != null)
		    	{

			    	NormalValue newNV = validateNormalValueSpecMls(normalValue,primaryObject);

			        String message = "";
			        // A spec counts as invalid when the validated list holds an empty string at
			        // its position. For example, specs {"A","B"} validated as {"A",""} give
			        // message " B" and the text "Invalid specification(s) : B".
			        for (int i=0; normalValue.optionalSpec != null && i<normalValue.optionalSpec.length; i++)
			        	if (newNV.optionalSpec[i].length() == 0)
			        		message += " " + normalValue.optionalSpec[i];
			        // On success the method returns an empty array. Any invalid spec is reported
			        // by throwing, never through the return value.
			        str = message.length() != 0
			        		? "Invalid specification(s) :" + message
			        		: null;
			        if(str != null)
			        	throw new InvalidEffectivityException(str);
			        return new String[0];
		    	}
		    	return null;
	    	}
	    	finally
	    	{
	    		trace.endMethod();
	    	}
    }

       
    
    public static NormalValue validateNormalValueSpecMls(NormalValue normalValue, ENOVIDataObject primaryObject)throws InvalidEffectivityException
    {
	    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateNormalValueSpecMls");
	
	    	NormalValue extraValue = null;
	    	NormalValue returnValue = null;
	    	
	    	try
	    	{
		    	if(normalValue != null && primaryObject != null)
		    	{
			        trace.println("NormalValue="+normalValue.toString()); 
		
			        // Completes NormalValue
			        String str[] = normalValue.optionalSpec;        
			        if (str == null)
			            str = new String[0];
			
			        // check validity of milestones
			        String mls[] = null;        
			        // The milestone order matters: the start name always comes before the end
			        // name. validateSpecMls returns dates and ranks at the same indexes, and the
			        // loop below relies on those positions.
			        if (normalValue.StartMileStoneName!=null && normalValue.StartMileStoneName.length()>0 &&
				        	normalValue.EndMileStoneName!=null && normalValue.EndMileStoneName.length()>0)
			        	mls = new String[]{normalValue.StartMileStoneName,normalValue.EndMileStoneName};
			        else if (normalValue.StartMileStoneName!=null && normalValue.StartMileStoneName.length()>0)
			        	mls = new String[]{normalValue.StartMileStoneName};
			        else if (normalValue.EndMileStoneName!=null && normalValue.EndMileStoneName.length()>0)
			        	mls = new String[]{normalValue.EndMileStoneName};
			        else
			        	mls = new String[0];

				// With no specs and no milestones, no server call is made and a
				// default-constructed NormalValue is returned.
				if(str.length < 1 && mls.length < 1)
				{
					returnValue = new NormalValue();
					return returnValue;
				}
				
			        // The output arrays are sized to match the inputs because validateSpecMls
			        // writes into them by index rather than returning new arrays.
			        String[] validStr = new String[str.length];
			        long[] dateValuesInMls = new long[mls.length];
			        int[] rankValuesInMls = new int[mls.length];
			        validateSpecMls(str, mls, primaryObject, validStr, dateValuesInMls, rankValuesInMls);
				// The result carries exactly one DateValue and one RangeValue. The start milestone
				// fills fromDate and fromRank, and the end milestone fills toDate and toRank.
				// validStr replaces the caller's specs position by position.
				extraValue = new NormalValue(new DateValue[1], new RangeValue[1], validStr, "", "");
			        extraValue.optionalDate[0] = new DateValue();
			        extraValue.optionalRange[0] = new RangeValue();		        
			        		        
				for(int i = 0; i < mls.length; i++)
				{
					if(dateValuesInMls[i] == -1 && rankValuesInMls[i] == -1)
			
						new InvalidEffectivityException("Failed to obtain Date or Range values");//DONT THROW EXCEPTION !!!

					// With two milestones, index 0 is the start and index 1 is the end. The i != 1
					// test sends index 1 to the end branch even when both names are equal. With a
					// single milestone at index 0, it counts as the start only if it equals
					// StartMileStoneName; otherwise it fills the end fields.
					if(i !=1 && mls[i].equals(normalValue.StartMileStoneName))//start milestone				
					{
						extraValue.StartMileStoneName = mls[i];
						extraValue.optionalDate[0].fromDate = CfgDataConversion.longToDateCorba(dateValuesInMls[i]);
						extraValue.optionalRange[0].fromRank = rankValuesInMls[i];
					}else//end milestone
					{
						extraValue.EndMileStoneName = mls[i];
						extraValue.optionalDate[0].toDate = CfgDataConversion.longToDateCorba(dateValuesInMls[i]);			
						extraValue.optionalRange[0].toRank = rankValuesInMls[i]; 
					}

				}

			
		    	}
		    	return extraValue;
	    	}
	    	finally
	    	{
	    		trace.endMethod();
	    	}
	}    

	/**
	 * This server method is used to update a Set of Specifications and/or a Set of Milestones according
	 * to the Domain of an Effectivity Value.
	 *
	 * The updated specs, dates and ranks are set in the passed arrays.
	*/
	public static void validateSpecMls(String[] str, String[] mls, ENOVIDataObject primaryObject, String[] validStr, long[] dateValuesInMls, int[] rankValuesInMls) throws InvalidEffectivityException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateSpecMls");
		try{
			String cmdName = "LCANAV_ValidateSpecMlsCmd";
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, primaryObject.getLogonToken());
			cmd.setParameter("AFLProduct", primaryObject);
			cmd.setParameter("SpecList", str);
			cmd.setParameter("MlsList", mls);
			boolean noError = cmd.execute();
			if (noError)
			{
				String[] retSpecList = cmd.getStringResults("ValidSpecList");
				// The result arrays are read by the same indexes as the input lists, so they must
				// be at least as long as str and mls.
				int[] milestoneDateValues = cmd.getIntegerResults("MlsDateValues");
				int[] milestoneRankValues = cmd.getIntegerResults("MlsRangeValues");
				
				// Update spec array
				for (int i=0; i<str.length; i++)
					validStr[i] = retSpecList[i]; 

				// Update mls array		
				for (int i=0; i<mls.length; i++)
				{
					// A value of -1 is copied unscaled so that it stays -1 rather than becoming
					// -1000. The caller's loop checks both the date and the rank against -1.
					if(milestoneDateValues[i] == -1)
						dateValuesInMls[i] = milestoneDateValues[i];
					else
						dateValuesInMls[i] = ((long)milestoneDateValues[i]) * 1000;
					rankValuesInMls[i] = milestoneRankValues[i]; 
				}
			}else
			{
				trace.println("Server command "+cmdName+" falied.");
				throw new InvalidEffectivityException("Failed to validate the attached specs or milestones");
			}
		}catch(Exception e)
		{
			// Every exception raised in the try block, including the one thrown just above, leaves
			// the method as an InvalidEffectivityException carrying this fixed message.
			throw new InvalidEffectivityException("Failed to validate the attached specs or milestones");		
		}finally
		{
			trace.endMethod();
		}
	}

	/**
	 * This server method is used to update a Set of Milestones.
	 *
	 * The updated dates and ranks are set in the passed arrays.
	 * @return false if the server command fails, true otherwise
	*/
	public static boolean validateMileStone(ENOVILogonToken token,byte[] uuid, String[] mls, long [] validDateList, int[] validRangeList)
	throws InvalidEffectivityException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::validateMileStone");
		try
		{
				String cmdName = "LCANAV_ValidateSpecMlsCmd";
				ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, token);
				// Unlike validateSpecMls, the product is passed here as raw UUID bytes. The spec
				// list is empty, so only milestones are resolved.
				cmd.setParameter("AFLProduct", uuid);
				cmd.setParameter("SpecList", new String[0]);//EMPTY
				cmd.setParameter("MlsList", mls);
				boolean noError = cmd.execute();
				if (noError)
				{
					int[] milestoneDateValues = cmd.getIntegerResults("MlsDateValues");
					int[] milestoneRankValues = cmd.getIntegerResults("MlsRangeValues");

					for (int i=0; i<mls.length; i++)
					{
						// Same scaling as in validateSpecMls: -1 passes through unchanged, and any
						// other value is widened to long and then multiplied by 1000.
						if(milestoneDateValues[i] == -1)
							validDateList[i] = milestoneDateValues[i];
						else
							validDateList[i] = ((long)milestoneDateValues[i]) * 1000;
						validRangeList[i] = milestoneRankValues[i]; 
					}
				}else
					return false;
				
		}catch(Exception e)
		{
			// Failures are rethrown with the original exception's message. A command that runs but
			// reports an error returns false instead of throwing.
			throw new InvalidEffectivityException(e.getMessage());		
		}finally
		{
			trace.endMethod();
		}
		return true;
	}


    /**
  	* Returns the objects associated to the action whose product view
  	* is related to the given MOD_GROUP.
  	* 
  	* @param object ENOVIDataObject
  	*		MOD_GROUP object
  	* @return ENOVIDataObject[]
  	*		Array of associated objects to display
  	*/
	public static ENOVIDataObject[] getAFLProduct(ENOVIDataObject object, ENOVILogonToken token)
	{
		
		
		if(object == null )
	    	    return null;
		ENOVIDataObject[] retAflProduct = null;

		String selObjId = object.getObjectUUID();
		// get the related actions
		ENOVIDataObject[] actions = object.getRelatedObjects( "Actions" );
		// Walks from actions to associated objects, then to product views, then to group mods,
		// looking for a group mod whose UUID string equals that of the input.
		for (int i=0; actions != null && i < actions.length ; i++ )
		{
			ENOVIDataObject[] associatedObject = actions[i].getRelatedObjects( "AssociatedObjects" );
			for(int j=0; j<associatedObject.length; j++) 
			{
				ENOVIDataObject[] PrdViews  = associatedObject[j].getRelatedObjects( "ProductView" );
				for(int k=0; k<PrdViews.length; k++) 
				{
					ENOVIDataObject[] grpModObj = PrdViews[k].getRelatedObjects( "GroupMod" );
					for(int m=0; m<grpModObj.length; m++)
					{	
						if(grpModObj[m].getObjectUUID().compareTo(selObjId) == 0)
						{
							// The whole associated-object list of the matching action is returned,
							// not only the object whose view led to the match.
							retAflProduct = associatedObject; 
							return retAflProduct;
						}
					}
					
				}
				
			}		
			
		}
		// No match gives an empty array. Only a null input gives null.
		retAflProduct = new ENOVIDataObject[0];

		return retAflProduct;

   }	//end method


   /**
 	* Returns ECO object(s) to display related to AFLProduct.
 	* 
 	* @param object ENOVIDataObject
 	*		MOD_GROUP or AFLProduct object
 	* @return ENOVIDataObject[]
 	*		Array of ECO objects to display
 	*/
	public static ENOVIDataObject[] getECO(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getECO");
		
		try
		{
			if(object == null )
		    	    return null;
		    
			ENOVIDataObject[] retDO = null;
			String selObjId = object.getObjectUUID();
			// get the related  ECO(s)
			ENOVIDataObject[] actions = object.getRelatedObjects( "Actions" );
			// With no actions the result is an empty array, not null.
			if(actions == null || actions.length < 1)
			{	
				retDO = new ENOVIDataObject[0];
				return retDO;
			}
			for (int i=0; i < actions.length ; i++ )
			{
				String typeName = actions[i].getObjectType();
				// Only actions whose type is exactly "ECO" are examined. Others are skipped.
				if(typeName.equals("ECO"))
				{
					ENOVIDataObject[] sourceObjects = actions[i].getRelatedObjects( "AssociatedObjects" );
					// The candidate ECO is prepared before its links are checked. It is returned
					// only if one of its associated objects leads back to the input group.
					retDO = new ENOVIDataObject[1];
					retDO[0] = actions[i];
					
					for(int j=0; j<sourceObjects.length; j++) 
					{
						ENOVIDataObject[] PrdViews  = sourceObjects[j].getRelatedObjects( "ProductView" );
						for(int k=0; k<PrdViews.length; k++) 
						{
							ENOVIDataObject[] grpModObj = PrdViews[k].getRelatedObjects( "GroupMod" );
							for(int m=0; m<grpModObj.length; m++)
							{	
								if(grpModObj[m].getObjectUUID().compareTo(selObjId) == 0)
								{
									return retDO;
								} 
							}
							
						}
						
					}
				}
			}
			
			// No ECO linked back to the group: the result is an empty array, the same as when
			// there are no actions.
			retDO = new ENOVIDataObject[0];
			return retDO;
		}
		finally
		{
			trace.endMethod();
		}
	
	}	//end method
	
   


	/**
	 * Returns Specifications Objects to display in Admin Panel for Modification.
	 * 
	 * @param object ENOVIDataObject
	 * 		MOD_GROUP/AFLProduct object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Specifications objects
	 */
	public static ENOVIDataObject[] getSpecifications(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getSpecifications");
	
	    if(object == null )	return null;
	    
	    ENOVIDataObject[] specifications =  null;
		try
		{
			// get the Specifications related to MOD GROUP
			specifications = object.getRelatedObjects("SPECLIST");
		}catch(Throwable e)
		{
		}
  	
		
		trace.endMethod();			
		return specifications;	
	
	} //end method

	/**
	 * Returns Milestones Objects to display in Admin Panel for Modification.
	 * 
	 * @param object ENOVIDataObject
	 * 		MOD_GROUP/AFLProduct object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Milestones objects
	 */
	public static ENOVIDataObject[] getMilestones(ENOVIDataObject object,ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getMilestones");
	
	    if(object == null )	return null;
	    
	    ENOVIDataObject[] milestones =  null;
		try
		{
			// get the Milestones related to MOD GROUP
			milestones = object.getRelatedObjects("MILESTONES");
		}catch(Throwable e)
		{
		}
  	
		
		trace.endMethod();			
		return milestones;	
	
	} //end method
	
	
	/**
	 * Returns <b>Product</b> Objects to display in Admin Panel for Modification.
	 * 
	 * @param object ENOVIDataObject
	 * 		Category object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Product objects
	 */
	public static ENOVIDataObject[] getProductsWhereCatUsed(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWhereCatUsed");	
		ENOVIDataObject[] prdSeq = null;
		try
		{
			// A null from getCfgblesWhereVarUsed here means the input object was null.
			prdSeq = CfgModServices.getCfgblesWhereVarUsed(object, token, "ProductRootClass");
		}catch( Throwable e)
		{
					
		}finally
		{
			trace.endMethod();
		}
		return prdSeq;
	
	} //end method

	/**
	 * Returns <b>Parts</b> Objects to display in Admin Panel for Modification.
	 * 
	 * @param object ENOVIDataObject
	 * 		Category object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Part objects
	 */
	public static ENOVIDataObject[] getPartsWhereCatUsed(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getPartsWhereCatUsed");
	
				ENOVIDataObject[] partSeq = null;
		try
		{
			partSeq = CfgModServices.getCfgblesWhereVarUsed(object,token, "PartMaster");
		}catch(Throwable e)
		{
								
		}finally
		{
			trace.endMethod();
		}
		return partSeq;

	
	} //end method

	/**
	 * Returns the configurables of the given object type that use the given variant object.
	 */
	private static ENOVIDataObject[] getCfgblesWhereVarUsed(ENOVIDataObject object, ENOVILogonToken _token, String configurableType)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCfgblesWhereVarUsed");
				if(object == null)
		return null;

		// An empty array is the result when the command fails, throws, or matches nothing. Null
		// comes only from a null input.
		ENOVIDataObject[] _configurables = new ENOVIDataObject[0];
		try
		{
							ENOVIClientCommand corbaCommand = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfProductsCmd", _token);
	   		corbaCommand.setParameter("Param0", object);
	   		boolean noError = corbaCommand.execute();
			if(noError)
			{
				ENOVIDataObject[] listofConfigurables = corbaCommand.getObjectResults("result");	  		
				if( listofConfigurables != null && listofConfigurables.length > 0 )
				{
		    		Vector v = new Vector();
			    		for(int i = 0; i < listofConfigurables.length; i++)
		    		{
		    			ENOVIDataObject configurable = listofConfigurables[i];
			    				    			String objectType = configurable.getObjectType();
			    			// Only configurables whose type equals configurableType exactly are kept.
			    			// For example, a request for "PartMaster" drops "ProductRootClass"
			    			// objects.
			    			if(objectType.equals(configurableType))
			    				v.addElement(configurable);		    		
  		    		}

		    		if( v.size() > 0 )
		    		{
		    			_configurables = new ENOVIDataObject[v.size()];
		    			v.copyInto(_configurables);	    			
		    		}		    		
				}
				else
				{
					trace.println("Could not able to obtain the list of Configurables attached for the Variant.");
				}			
			}
			else
			{
				trace.println("ERROR! Failed to obtain the list of Configurables attached for the Variant.");
			}
		}
		catch(Throwable e)
		{
		}
 		finally
		{
 			trace.endMethod();
		}
		
 		return _configurables;
	}
	/**
	 * Returns Product Objects where the program is used.
	 * 
	 * @param object ENOVIDataObject
	 * 		Program object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Product objects
	 */
	public static ENOVIDataObject[] getProductsWherePrgUsed(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWherePrgUsed");
		
 		if(object == null)
 			return null;
 		
  		ENOVIDataObject[] LCAJProducts = null;
 		try
		{
			LCAJProducts = CfgModServices.getCfgblesWhereVarUsed(object, token,("ProductRootClass"));
 		}
 		catch(Throwable e)
 		{
 		}
 		finally
		{
 			trace.endMethod();
		}
		return LCAJProducts;
	
	} //end method


    public static ENOVIDataObject[] getPartsWherePrgUsed(ENOVIDataObject object, ENOVILogonToken token)
    {
	    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWherePrgUsed");
	    
 		if(object == null)
 			return null;
 		
  		ENOVIDataObject[] partSeq = null;
	    try
	    {
			partSeq = CfgModServices.getCfgblesWhereVarUsed(object, token,("PartMaster"));
	    }
	    catch(Throwable e)
	    {
	    }
		finally
		{
			trace.endMethod();
		}
		return partSeq;
    }
	
	/**
	 * Returns Product Objects to display in Admin Panel for Modification.
	 * 
	 * @param object ENOVIDataObject
	 * 		Specification object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Product objects
	 */
	public static ENOVIDataObject[] getProductsWhereSpecUsed(ENOVIDataObject object,ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWhereSpecUsed");
	
				ENOVIDataObject[] productSeq = null;
		try
		{
			productSeq = CfgModServices.getCfgblesWhereVarUsed(object,token, "ProductRootClass");
		}catch(Throwable e)
		{
								
		}finally
		{
			trace.endMethod();
		}
		return productSeq;

	} //end method


	/**
	 * Returns Parts Objects to display in Admin Panel for Modification.
	 * 
	 * @param object ENOVIDataObject
	 * 		Specification object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Part objects
	 */
	public static ENOVIDataObject[] getPartsWhereSpecUsed(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getProductsWhereSpecUsed");
	
		ENOVIDataObject[] partSeq = null;
		try
		{
			partSeq = CfgModServices.getCfgblesWhereVarUsed(object,token, "PartMaster");
		}catch(Throwable e)
		{
						
		}finally
		{
			trace.endMethod();
		}
		return partSeq;
	
	} //end method



	/**
	 * Returns Attached Product Programs to display in Admin Panel for Attach PRogram.
	 * 
	 * @param object ENOVIDataObject
	 * 		Product object
	 * @return ENOVIDataObject[]
	 *		An array containing all applicable
	 *		Programs objects
	 */
	public static ENOVIDataObject[] getAttachedPrograms(ENOVIDataObject object,ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getAttachedPrograms");
			
		if(object == null)
			return null;

		ENOVIDataObject[] programObjects = null;
 		try
		{
    		ENOVIClientCommand corbaCommand = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfVariantsCmd", token);
    		corbaCommand.setParameter("Param0", object);
    		// The same command serves both programs and categories. The "PROGRAM" or
    		// "CATEGORYSPEC" argument selects the kind of variant.
    		corbaCommand.setParameter("Param1", "PROGRAM");
    		boolean noError = corbaCommand.execute();
			if(noError)
			{
   				programObjects = corbaCommand.getObjectResults("result");
   				// A successful command with no results gives an empty array. A failed or throwing
   				// command leaves null, so callers can tell the two cases apart.
   				if( programObjects == null )
   				{
					trace.println("Could not able to obtain the list of programs attached.");	
					programObjects = new ENOVIDataObject[0];
   				}
			}
			else
			{
				trace.println("ERROR! Failed to get list of programs attached.");
			}
		}
 		catch(Throwable e)
 		{
 		}
 		finally
		{
 			trace.endMethod();
		}
 
 		return programObjects;
	
	} //end method


	/**
	 * Returns Atached Product Category  to display in Admin Panel for Attach Category.
	 * 
	 * @param object ENOVIDataObject
	 *  Product object
	 * @param token
	 * @return
	 */
	public static ENOVIDataObject[] getAttachedCategories(ENOVIDataObject object, ENOVILogonToken token)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getAttachedCategories");	
		
 		if(object == null)
 			return null;
 		
  		ENOVIDataObject[] categoryObjects = null;
 		try
		{
     		ENOVIClientCommand corbaCommand = ENOVCommandFactory.createClientCommand("LCANAV_GetListOfVariantsCmd", token);
    		corbaCommand.setParameter("Param0", object);
    		corbaCommand.setParameter("Param1", "CATEGORYSPEC");
    		boolean noError = corbaCommand.execute();
			if(noError)
			{
   				categoryObjects = corbaCommand.getObjectResults("result");
   				// A successful command with no results gives an empty array. A failed or throwing
   				// command leaves null.
   				if( categoryObjects == null )
   				{
					trace.println("Could not able to obtain the list of categories attached.");	
					categoryObjects = new ENOVIDataObject[0];
   				}				
			}
			else
			{
				trace.println("ERROR! Failed to get list of categories attached.");
			}
		}
 		catch(Throwable e)
 		{
 		}
 		finally
		{
 			trace.endMethod();
		}

 		return categoryObjects;
	
	} //end method


   /**
    * Creates a simple data object from the input data object. 
	* 
	* @param original ENOVIDataObject - the original data object
	* 
	* @return ENOVIDataObject - a new display data object based on the input object
	*/
	public static ENOVIDataObject createDisplayObject(ENOVIDataObject original)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::createDisplayObject");
		ENOVIDataObject result = null;
		
    	// The display object keeps a reference to the original rather than a copy, so attribute
    	// reads and writes go through to it.
    	DisplayObject dObj = new DisplayObject(original);		
		result = new ENOVSimpleDataObject(dObj, original.getLogonToken());
		trace.endMethod();
		return result;
	}
  
	/**
	 * Simple data object that stores the original data object and forwards
	 * attribute reads and setAttrValue() calls to its ad hoc attributes.
	 */
	public static class DisplayObject implements ENOVISimpleDataObject
	{
		protected ENOVIDataObject _coreData = null;
		
		public DisplayObject(ENOVIDataObject original)
		{
			_coreData = original;						
		}
		
		/**
		 * Returns the internal stored data object type.
		 * 
		 * @return String The object type
		 */
		public String getObjectType()
		{
			return _coreData.getObjectType();
		}
		
		/**
		 * Returns the ad hoc value for a specified attribute name of the
		 * original data object (set at construction time).
		 * 
		 * @return Object The object's value
		 */
		public Object getAttrValue(String attrName)
		{
			// Attributes are always read as strings, whatever type the value was set with.
			Object result = _coreData.getAdHocAttrValue(attrName, ENOVAttributeType.STRING_TYPE);
			return result;
		}
		
		public boolean setAttrValue(String attrName, Object attrValue)
		{
			// Writes go to the original object's ad hoc attributes, so they are visible through
			// the original as well. The return value is always true.
			_coreData.setAdHocAttrValue(attrName, attrValue);
			return true;
		}
	}

	
	 /**
	 * returns effectivity for mofification group
	 * 
	 * @param  		Object: uuid
	 * 				
	 * @return		String: modification effectivity
	 */
	public static String getModEffAsString(byte[] uuid)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getModEffAsString");
		
		// A null or empty UUID returns null. A command that fails returns the empty string.
		if(uuid == null || uuid.length < 1)
			return null;
		String returnStringObjects = "";
		try
		{
			// Construct the command
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("LCANAV_GetModStringCmd", LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession()));
			cmd.setParameter("Param0", uuid);
			boolean noError = cmd.execute();
			
			// extract the resultants and construct the output string array
			if (noError)
			{
				String returnKey = "result";
				// The single-value getter is used here, unlike the array results in the other
				// commands.
				returnStringObjects = cmd.getStringResult(returnKey);
				trace.println("Modification Effectivity = "+returnStringObjects);
				// If we got NULL, then we have no results at all
				if (returnStringObjects == null || returnStringObjects.length() < 1)
				{
					trace.printError("No results from get modification effectivity");
				}
			}
		}
		finally
		{
			trace.endMethod();
		}
		return returnStringObjects;
	} 
	

/**
  * Returns the common condition(s)
  * @param uuid byte[] uuid of the context object
  * @return XEffectivityValues[][] 
  */
    public static XEffectivityValues[][] getCondition(byte[] uuid) throws ENOVGeneralException
    {

    	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getCommonCondition");
    	
    	// Check whether the input is NULL
    	if(null == uuid || uuid.length < 1)
    		return null;	
    
    	// Declare return object and other variables
		XEffectivityValues returnValue[][] = new XEffectivityValues[2][];

		ServerReference serverReference = null;
		SessionToken sessionToken = null;
		XEffectivityValuesSeqStreamerLT xEffectivityValuesSeqStreamerLT = null;
		try
		{
			sessionToken = (LCAJDialogUtils.getLogonToken(CATSession.getCurrentSession())).getSessionToken();
			serverReference = new ServerReference(sessionToken);
			trace.println("Using session token to create server reference.");
			System.out.println("CfgModServices::getCommonCondition: Using session token to create server reference.");

			// Send command to the server
			ENOVIStreamable[] streams = { new BObjectKeyStreamerLT(CfgDataConversion.getBObjectKeyForUuid(uuid)) };
			// Two results are requested. Going by the trace messages, index 0 holds the
			// all-domains normal values and index 1 holds the effectivity values.
			ENOVIStreamable[] result = serverReference.sendLCANavMessageToServer("LCANAV_GetConditionCmd", streams, 2);

			// Get the result
			if(result[0] != null)
			{
				xEffectivityValuesSeqStreamerLT = (XEffectivityValuesSeqStreamerLT)result[0];
				if(null != xEffectivityValuesSeqStreamerLT)
					returnValue[0] = (XEffectivityValues[])xEffectivityValuesSeqStreamerLT.getObject();
			} else
				trace.println("Command - getCommonCondition - returned NULL for NormalValue-AllDomains");

			if(result[1] != null)
			{
				xEffectivityValuesSeqStreamerLT = (XEffectivityValuesSeqStreamerLT)result[1];
				if(null != xEffectivityValuesSeqStreamerLT)
					returnValue[1] = (XEffectivityValues[])xEffectivityValuesSeqStreamerLT.getObject();
			} else
				trace.println("Command - getCommonCondition - returned NULL for XEffctivity values");
				
		}catch(Throwable e)
		{
			trace.endMethod();
			throw new ENOVGeneralException("Failed to obtain the common condition: " + e);
		}
		trace.endMethod();

		return returnValue;	
	
    }
    
    /**
     * The flag is static, so one value is shared by every caller in the same JVM.
     */
    public static void setBuildModeFlag(boolean flag)
    {
    	buildModeFlag = flag;
    }
    
    public static boolean getBuildModeFlag()
    {
    	return buildModeFlag;    	
    }
    

    public static ENOVIDataObject[] getActualEffectivity(ENOVIDataObject obj, ENOVILogonToken lToken)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getActualEffectivity");
		try
		{
			trace.println("uuid of the incoming object is = "+obj.getObjectUUID());
			// obj must not be null, because its UUID is read before any check.
			byte[] uuid = CfgDataConversion.hexToBytes(obj.getObjectUUID());
			
			ENOVIDataObject[] listDO = null;
			boolean noError = false;
			trace.println("Using session token to create server reference.");
			
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetEffForII", lToken);
			trace.println("uuid length = "+uuid.length);
			command.setParameter("Param0",uuid);
			noError = command.execute();
			trace.println("Command -GetEffForII- execution result = "+noError);
			
			if(noError)
			{ 
				String domainList[] = null;
				String effectivityList[] = null;
				domainList = command.getStringResults("EffectivityDomain");
				effectivityList = command.getStringResults("EffectivityString");
				// The domain and effectivity arrays are parallel: entry i of each describes one
				// result. The length is taken from domainList, so effectivityList must be at least
				// as long.
				if(domainList != null && effectivityList != null)
				{
					int length = domainList.length; 
					trace.println("list of objects returned from SIDL : "+length);

					listDO = new ENOVIDataObject[length];
					for(int i = 0; i < length; i++)
					{
						trace.println("list of domains : "+domainList[i]);
						trace.println("list of eff string : "+effectivityList[i]);
						SimpleXmlNode sNode = new SimpleXmlNode("ActualEff");
						sNode.setAttrValue("Effectivity", effectivityList[i]);
						sNode.setAttrValue("Domain", domainList[i]);
						// Each node is wrapped as a simple data object and initialised before it
						// is stored, so that it can be displayed with the Effectivity and Domain
						// attributes set above.
						ENOVSimpleDataObject cDO = new ENOVSimpleDataObject(sNode, lToken);
						cDO.postCreateInit();
						listDO[i] =cDO;
					}
				}else
				{
					listDO = new ENOVIDataObject[0];
				}
			}else
			{
				listDO = new ENOVIDataObject[0];
			}
			return listDO;
		}
		finally
		{
			trace.endMethod();
		}
		
    }


    public static ENOVIDataObject[] getComputedEffectivity(ENOVIDataObject obj, ENOVILogonToken lToken)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getComputedEffectivity");
		try
		{
			trace.println("uuid of the incoming object is = "+obj.getObjectUUID());
			byte[] uuid = CfgDataConversion.hexToBytes(obj.getObjectUUID());
			
			ENOVIDataObject[] listDO = null;
			boolean noError = false;
			trace.println("Using session token to create server reference.");
			
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetComputedEff", lToken);
			trace.println("uuid length = "+uuid.length);
			command.setParameter("Param0",uuid);
			noError = command.execute();
			trace.println("Command -GetComputedEff- execution result = "+noError);
			
			if(noError)
			{ 
				String domainList[] = null;
				String effectivityList[] = null;
				domainList = command.getStringResults("ComputedEffectivityDomain");
				effectivityList = command.getStringResults("ComputedEffectivityString");
				// The two result arrays are parallel, as in getActualEffectivity, and the length
				// is taken from the domain list.
				if(domainList != null && effectivityList != null)
				{
					int length = domainList.length; 
					trace.println("list of objects returned from SIDL : "+length);

					listDO = new ENOVIDataObject[length];
					for(int i = 0; i < length; i++)
					{
						trace.println("list of domains : "+domainList[i]);
						trace.println("list of eff string : "+effectivityList[i]);
						SimpleXmlNode sNode = new SimpleXmlNode("ComputedEff");
						sNode.setAttrValue("Effectivity", effectivityList[i]);
						sNode.setAttrValue("Domain", domainList[i]);
						ENOVSimpleDataObject cDO = new ENOVSimpleDataObject(sNode, lToken);
						cDO.postCreateInit();
						listDO[i] =cDO;
					}
				}else
				{
					listDO = new ENOVIDataObject[0];
				}
			}else
			{
				listDO = new ENOVIDataObject[0];
			}
			return listDO;
		}
		finally
		{
			trace.endMethod();
		}
		
    }


    public static ENOVIDataObject[] getSolvedOperations(ENOVIDataObject obj, ENOVILogonToken lToken)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getSolvedOperations");
		try
		{
			trace.println("uuid of the incoming object is = "+obj.getObjectUUID());
			byte[] uuid = CfgDataConversion.hexToBytes(obj.getObjectUUID());
			
			ENOVIDataObject[] listDO = null;
			boolean noError = false;
			trace.println("Using session token to create server reference.");
			
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetSolvedOperations", lToken);
			trace.println("uuid length = "+uuid.length);
			command.setParameter("Param0",uuid);
			noError = command.execute();
			trace.println("Command -GetComputedEff- execution result = "+noError);
			
			if(noError)
			{ 
				String operationList[] = null;
				ENOVIDataObject[] modificationObjectList = null;
				operationList = command.getStringResults("SolvedOperationType");
				modificationObjectList = command.getObjectResults("ModificationObject");
				// The operation types and modification objects are parallel arrays. The name and
				// effectivity of entry i come from modification object i.
				if(operationList != null && modificationObjectList != null)
				{
					int length = operationList.length; 
					trace.println("list of objects returned from SIDL : "+length);

					listDO = new ENOVIDataObject[length];
					for(int i = 0; i < length; i++)
					{
						SimpleXmlNode sNode = new SimpleXmlNode("SolvedOperations");
						sNode.setAttrValue("Operation", operationList[i]);
						String modName = modificationObjectList[i].getAttrString("MOD_NAME");
						String effString = modificationObjectList[i].getAttrString("OPTIM_STRING");
						sNode.setAttrValue("ModName", modName);
						sNode.setAttrValue("Effectivity", effString);
						ENOVSimpleDataObject cDO = new ENOVSimpleDataObject(sNode, lToken);
						cDO.postCreateInit();
						listDO[i] =cDO;
					}
				}else
				{
					listDO = new ENOVIDataObject[0];
				}
			}else
			{
				listDO = new ENOVIDataObject[0];
			}
			return listDO;
		}
		finally
		{
			trace.endMethod();
		}
		
    }

    public static ENOVIDataObject[] getUnsolvedOperations(ENOVIDataObject obj, ENOVILogonToken lToken)
    {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgModServices::getUnsolvedOperations");
		try
		{
			trace.println("uuid of the incoming object is = "+obj.getObjectUUID());
			byte[] uuid = CfgDataConversion.hexToBytes(obj.getObjectUUID());
			
			ENOVIDataObject[] listDO = null;
			boolean noError = false;
			trace.println("Using session token to create server reference.");
			
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("LCANAV_GetUnsolvedOperations", lToken);
			trace.println("uuid length = "+uuid.length);
			command.setParameter("Param0",uuid);
			noError = command.execute();
			trace.println("Command -GetComputedEff- execution result = "+noError);
					
			if(noError)
			{ 
				String operationList[] = null;
				operationList = command.getStringResults("UnsolvedOperationString");
				// An empty result array is treated the same as a null one and gives an empty list.
				if(operationList != null && operationList.length > 0)
				{
					int length = operationList.length; 
					trace.println("list of objects returned from SIDL : "+length);

					listDO = new ENOVIDataObject[length];
					for(int i = 0; i < length; i++)
					{
						SimpleXmlNode sNode = new SimpleXmlNode("UnsolvedOperations");
						sNode.setAttrValue("Name", operationList[i]);
						ENOVSimpleDataObject cDO = new ENOVSimpleDataObject(sNode, lToken);
						cDO.postCreateInit();
						listDO[i] =cDO;
					}
				}else
				{
					listDO = new ENOVIDataObject[0];
				}
			}else
			{
				listDO = new ENOVIDataObject[0];
			}
			return listDO;
		}
		finally
		{
			trace.endMethod();
		}
		
    }

    
} //end class
