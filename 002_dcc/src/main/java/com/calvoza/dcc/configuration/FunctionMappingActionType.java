/*
 * Twelve action types, four verbs each for signals, sounds and states; FunctionMapping queries the
 * four signal ones.
 */
package com.calvoza.dcc.configuration;

public enum FunctionMappingActionType
{
	ACTIVATE_SIGNAL,
	DEACTIVATE_SIGNAL,
	TOGGLE_SIGNAL,
	FORWARD_SIGNAL,
	START_SOUND,
	STOP_SOUND,
	TOGGLE_SOUND,
	FORWARD_SOUND,
	ACTIVATE_STATE,
	DEACTIVATE_STATE,
	TOGGLE_STATE,
	FORWARD_STATE
}
