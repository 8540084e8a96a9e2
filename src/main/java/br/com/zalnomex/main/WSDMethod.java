/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package br.com.zalnomex.main;

public interface WSDMethod {
	
}
