/*
 * Copies AppConfig.gameId once, at class initialization; later changes there are not seen here.
 */
package com.selvatix.video.minecraft;

/**
 * The game the player's requests are for: the app's game.
 */
public class GameConfig {

    public static int gameId = AppConfig.gameId;
}
