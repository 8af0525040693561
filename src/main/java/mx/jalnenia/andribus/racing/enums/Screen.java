/*
 * Maps each screen id to its libGDX Screen. getScreenInstance builds a new object on every call,
 * so two calls for GAME give two separate GameScreen instances.
 */
package mx.jalnenia.andribus.racing.enums;

import mx.jalnenia.andribus.racing.screens.GameScreen;
import mx.jalnenia.andribus.racing.screens.LoadingScreen;

public enum Screen {
	INTRO {
		@Override
		public com.badlogic.gdx.Screen getScreenInstance() {
			return new LoadingScreen();
		}
	},
	GAME {
		@Override
		public com.badlogic.gdx.Screen getScreenInstance() {
			return new GameScreen();
		}
	},
	GAME_V2 {
		@Override
		public com.badlogic.gdx.Screen getScreenInstance() {
			return null;
		}
	};

	public abstract com.badlogic.gdx.Screen getScreenInstance();
}
