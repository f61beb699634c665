/*
 * Loads every navigation record through the constructor-supplied repository and returns them in a
 * new list sorted by ascending sort order.
 */
package io.iec.edp.caf.permission.designtime.core.manager;

import io.iec.edp.caf.permission.api.data.designtime.AuthNav;
import io.iec.edp.caf.permission.api.manager.designtime.AuthNavManager;
import io.iec.edp.caf.permission.designtime.core.data.AuthNavRepository;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The  AuthNav Manager Impl
 *
 */
public class AuthNavManagerImpl implements AuthNavManager {
	private AuthNavRepository authNavRepo;

	public AuthNavManagerImpl(AuthNavRepository authNavRepo)
	{
		this.authNavRepo=authNavRepo;
	}

	@Override
	public List<AuthNav> getAll() {

		List<AuthNav> authNavs=authNavRepo.findAll();
		// Uses the natural ordering of the sort-order value, so a record whose sort order is null
		// makes the sort throw NullPointerException.
		authNavs=authNavs.stream().sorted(Comparator.comparing(AuthNav::getSortOrder)).collect(Collectors.toList());
		return authNavs;
	}
}
