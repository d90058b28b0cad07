/*
 * Contract for loading and saving a user's personal profile by login key, plus the last call's
 * message and code.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Personal;

public interface PersonalService {
	String getMessage();

	int getCode();

	Personal getPersonal(String loginKey) throws Exception;

	boolean savePersonal(Personal personal, String loginKey) throws Exception;
}
