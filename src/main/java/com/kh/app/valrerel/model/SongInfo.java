package com.kh.app.valrerel.model;

/**
 * A picked video handed to the player: the same fields as a grid row, with url a playable stream
 * link once resolved.
 */
public class SongInfo extends VideoItem {
}
