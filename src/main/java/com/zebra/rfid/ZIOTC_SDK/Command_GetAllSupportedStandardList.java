/*
 * Describes a cloud GET request for the standards supported in one region; the region passed to
 * the constructor is appended to the path as a query parameter, and this class neither builds nor
 * reads any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetAllSupportedStandardList extends Command
{public static final String commandName="GetAllSupportedStandardList";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETALLSUPPORTEDSTANDARDLIST;}
	public static final String cloudCommand="GET:/cloud/supportedStandardList";
	private String regionName;
	public String getRegionName() {return regionName;}
	public Command_GetAllSupportedStandardList() { }
	public Command_GetAllSupportedStandardList(String regionName) {this.regionName = regionName;}
	@Override
	public String getCommandName() {return "GetAllSupportedStandardList";}
	@Override
	public String getCommand() {return "GET:/cloud/supportedStandardList?region=" + getRegionName(); }  
    @Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
