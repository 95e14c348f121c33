/*
 * Holds one function mapping: an optional condition and an ordered list of actions. Callers set
 * the condition with setCondition and append actions with addAction. The has...SignalAction
 * queries scan that list for an action of one signal type aimed at one signal.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.List;

public class FunctionMapping
{
	/**
	 * Stays null until setCondition is called.
	 */
	private FunctionMappingCondition condition = null;
	private List<FunctionMappingAction> actions = new ArrayList<>();

	/**
	 * Clears only the actions; the condition is left in place.
	 */
	public void reset()
	{
		this.actions.clear();
	}

	/**
	 * Loads this mapping from the CV values in storage. A plain mapping has no CVs of its own.
	 */
	protected void load(final DecoderConfigurationStorage storage)
	{
	}

	/**
	 * Stores this mapping into the CV values in storage. A plain mapping has no CVs of its own.
	 */
	protected void store(final DecoderConfigurationStorage storage)
	{
	}

	public FunctionMappingCondition getCondition()
	{
		return this.condition;
	}

	public void setCondition(final FunctionMappingCondition v)
	{
		this.condition = v;
	}

	public List<FunctionMappingAction> getActions()
	{
		// Returns the live list, so changes a caller makes to it change this mapping.
		return this.actions;
	}

	public void addAction(final FunctionMappingAction a)
	{
		this.actions.add(a);
	}

	/**
	 * The type test runs before the cast, so the cast only reaches actions of type
	 * ACTIVATE_SIGNAL; such actions must be FunctionMappingActionSignal instances or the cast
	 * throws. Signals are compared by identity, the first match returns true, and an empty list
	 * gives false.
	 */
	public boolean hasActivateSignalAction(final SignalIdentifier si)
	{
		for (FunctionMappingAction iter : this.actions)
		{
			if
			(
				iter.getActionType() == FunctionMappingActionType.ACTIVATE_SIGNAL &&
				((FunctionMappingActionSignal)(iter)).getSignalIdentifier() == si
			)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan as hasActivateSignalAction, matching DEACTIVATE_SIGNAL instead.
	 */
	public boolean hasDeactivateSignalAction(final SignalIdentifier si)
	{
		for (FunctionMappingAction iter : this.actions)
		{
			if
			(
				iter.getActionType() == FunctionMappingActionType.DEACTIVATE_SIGNAL &&
				((FunctionMappingActionSignal)(iter)).getSignalIdentifier() == si
			)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan, matching TOGGLE_SIGNAL.
	 */
	public boolean hasToggleSignalAction(final SignalIdentifier si)
	{
		for (FunctionMappingAction iter : this.actions)
		{
			if
			(
				iter.getActionType() == FunctionMappingActionType.TOGGLE_SIGNAL &&
				((FunctionMappingActionSignal)(iter)).getSignalIdentifier() == si
			)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan, matching FORWARD_SIGNAL.
	 */
	public boolean hasForwardSignalAction(final SignalIdentifier si)
	{
		for (FunctionMappingAction iter : this.actions)
		{
			if
			(
				iter.getActionType() == FunctionMappingActionType.FORWARD_SIGNAL &&
				((FunctionMappingActionSignal)(iter)).getSignalIdentifier() == si
			)
			{
				return true;
			}
		}
		return false;
	}
}
