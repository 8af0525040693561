/*
 * Lists the states a game session can be in, such as running, paused and over.
 */
package mx.jalnenia.andribus.racing.enums;

public enum GameState {
	RUNNING, 
	PAUSED, 
	COMPLETE, 
	ABOUT, 
	OVER
}
