package a5game.client;

public interface A5Game {
	// Runs gameState.init(), then makes it the current state.
	void setGameState(A5GameState gameState);
}
