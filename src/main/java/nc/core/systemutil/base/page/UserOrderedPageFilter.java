package nc.core.systemutil.base.page;

import java.util.UUID;

import nc.core.systemutil.enums.SortingOrderEnum;

/**
 * Ordered page filter scoped to one user UUID.
 */
public class UserOrderedPageFilter extends OrderedPageFilter {

	private UUID userUuid;


	protected UserOrderedPageFilter() {
	}

	/**
	 * This copy does not carry sortingOrderList over; it is rebuilt from orderBy and sortingOrder
	 * only.
	 */
	public UserOrderedPageFilter(UserOrderedPageFilter pageFilter) {
		this(
				pageFilter.getPage(),
				pageFilter.getPageSize(),
				pageFilter.getOrderBy(),
				pageFilter.getSortingOrder(),
				pageFilter.getUserUuid()
		);
	}

	public UserOrderedPageFilter(
			Integer page,
			Integer pageSize,
			String orderBy,
			SortingOrderEnum sortingOrder,
			UUID userUuid
	) {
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
