/*
 * An action whose target is a signal; it passes its type and read-only flag to the shared base
 * class.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

public class FunctionMappingActionSignal
	extends AbstractFunctionMappingAction
{
	private SignalIdentifier signalIdentifier;

	public FunctionMappingActionSignal(
		final FunctionMappingActionType actionType,
		final boolean readOnly,
		final SignalIdentifier si)
	{
		super(actionType, readOnly);
		this.signalIdentifier = si;
	}

	public SignalIdentifier getSignalIdentifier()
	{
		return this.signalIdentifier;
	}

	/**
	 * setDirty is called only when the new identifier is a different reference, so setting the
	 * current value again flags no change.
	 */
	public void setSignalIdentifier(final SignalIdentifier v)
	{
		if (v != this.signalIdentifier)
		{
			this.signalIdentifier = v;
			this.setDirty();
		}
	}
}
