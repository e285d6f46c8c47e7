package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDTLinkStatus implements Serializable{

	private static final long serialVersionUID = 4281381019775927095L;
	
	public char link1;
	public char link2;
	public char link3;
	public char link4;
	public char link5;
	public char link6;
		
	public DeuDTLinkStatus() {
		
	}

	/**
	 * Four-link form leaves link5 and link6 at char 0.
	 */
	public DeuDTLinkStatus(char link1, char link2, char link3, char link4) {
		super();
		this.link1 = link1;
		this.link2 = link2;
		this.link3 = link3;
		this.link4 = link4;
	}
	
	/**
	 * Six-link form sets every field.
	 */
	public DeuDTLinkStatus(char link1, char link2, char link3, char link4, char link5, char link6) {
		super();
		this.link1 = link1;
		this.link2 = link2;
		this.link3 = link3;
		this.link4 = link4;
		this.link5 = link5;
		this.link6 = link6;
	}
}
