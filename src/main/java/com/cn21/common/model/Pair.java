/*
 * Mutable holder for two values of independent types, used through public fields.
 */
package com.cn21.common.model;

public class Pair<O, T> {

	public Pair() {
		super();
	}

	public O first;

	public T second;

}
