/*
 * An action whose target is a sound key, built on the shared action base.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingActionSound
	extends AbstractFunctionMappingAction
{
	private SoundKey soundKey;

	public FunctionMappingActionSound(
		final FunctionMappingActionType actionType,
		final boolean readOnly,
		final SoundKey soundKey)
	{
		super(actionType, readOnly);
		this.soundKey = soundKey;
	}

	public SoundKey getSoundKey()
	{
		return this.soundKey;
	}

	/**
	 * A change is flagged through setDirty only when the new key differs by identity.
	 */
	public void setSoundKey(final SoundKey v)
	{
		if (v != this.soundKey)
		{
			this.soundKey = v;
			this.setDirty();
		}
	}
}
