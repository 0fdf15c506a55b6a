/*
 * Declares an empty type that holds no state and has no behaviour of its own.
 */
package com.selteza.sports.model.score;

public class ShowFullRecap {

}
