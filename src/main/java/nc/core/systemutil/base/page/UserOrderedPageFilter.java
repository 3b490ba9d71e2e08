/*
 * Extends the ordered page filter with one user UUID; each constructor leaves paging and ordering
 * to the parent constructor and then stores the UUID.
 */
package nc.core.systemutil.base.page;

import java.util.UUID;

import nc.core.systemutil.enums.SortingOrderEnum;

public class UserOrderedPageFilter extends OrderedPageFilter {

	private UUID userUuid;


	protected UserOrderedPageFilter() {
	}

	/**
	 * Copies page, size, ordering and sortingOrderList as OrderedPageFilter's copy does, then the
	 * user UUID.
	 */
	public UserOrderedPageFilter(UserOrderedPageFilter pageFilter) {
		super(pageFilter);
		this.userUuid = pageFilter.getUserUuid();
	}

	public UserOrderedPageFilter(
			Integer page,
			Integer pageSize,
			String orderBy,
			SortingOrderEnum sortingOrder,
			UUID userUuid
	) {
		// The parent derives a one-element sorting list here when orderBy and sortingOrder are
		// both non-null.
		super(page, pageSize, orderBy, sortingOrder);
		this.userUuid = userUuid;
	}


	public UUID getUserUuid() {
		return this.userUuid;
	}

	public void setUserUuid(UUID userUuid) {
		this.userUuid = userUuid;
	}
}
