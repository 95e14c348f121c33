package com.calvoza.dcc.nmra;

import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.core.ProgrammerOperationType;
import com.calvoza.dcc.core.StandardConfigurationVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * Default sequence of programmer operations used to reset a decoder.
 */
public class NmraDefaultResetSequence {
	
	/**
	 * @return The default ordered list of reset operations
	 */
	public static List<ProgrammerOperation> getList() {
		// Each call builds a new list, so callers may append or reorder operations without
		// affecting later calls.
		List<ProgrammerOperation> defaultList = new ArrayList<ProgrammerOperation>();
		
		// Write the value 8 to the manufacturer ID CV
		defaultList.add(new ProgrammerOperation(
				ProgrammerOperationType.WRITE, 
				StandardConfigurationVariable.MANUFACTURER_ID.identifier(), 
				8));
		
		return defaultList;
	}
}
