/*
 * Contract for entities that can turn themselves into an array of strings.
 */
package com.jaldato;

public interface IEntity {

	public String[] toArray();
}
