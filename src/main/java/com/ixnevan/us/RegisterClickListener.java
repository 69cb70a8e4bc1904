package com.ixnevan.us;

import com.ixnevan.network.service.Commands;

/** The login form, sent as REGISTER. */
final class RegisterClickListener extends LoginClickListener {

	/**
	 * Same form and callback as login; only the command differs.
	 */
	RegisterClickListener(LoginHomeActivity activity) {
		super(activity, Commands.REGISTER);
	}
}
