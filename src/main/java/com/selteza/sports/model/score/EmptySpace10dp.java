package com.selteza.sports.model.score;

/**
 * @description 10dp space model
 */
public class EmptySpace10dp {
}
