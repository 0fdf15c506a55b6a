package com.selteza.sports.model.score;

/**
 * @description 20dp space model
 */
public class EmptySpace20dp {
}
