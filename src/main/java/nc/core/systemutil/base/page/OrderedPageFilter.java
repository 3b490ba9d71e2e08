/*
 * Carries a page request with ordering, given either as one orderBy field with a direction or as a
 * list of SortingOrderValue entries. The single pair is folded into the list. Whenever orderBy or
 * the sorting order is set, both are non-null and the list is null or empty, the list becomes a
 * one-element list built from them. A list that is already non-empty is never overwritten by this
 * fold.
 */
package nc.core.systemutil.base.page;

import java.util.Arrays;
import java.util.List;

import nc.core.systemutil.enums.SortingOrderEnum;

public class OrderedPageFilter extends PagedFilter {

	private String orderBy;

	private SortingOrderEnum sortingOrder;

	private List<SortingOrderValue> sortingOrderList;


	protected OrderedPageFilter() {
	}

	public OrderedPageFilter(
			OrderedPageFilter pageFilter
	) {
		// Hands the source's list reference to the main constructor, so both filters share one
		// list; a non-empty list there skips the fold.
		this(
				pageFilter.getPage(),
				pageFilter.getPageSize(),
				pageFilter.getOrderBy(),
				pageFilter.getSortingOrder(),
				pageFilter.getSortingOrderList()
		);
	}

	public OrderedPageFilter(
			Integer page,
			Integer pageSize,
			String orderBy,
			SortingOrderEnum sortingOrder
	) {
		this(
				page,
				pageSize,
				orderBy,
				sortingOrder,
				null
		);
	}

	public OrderedPageFilter(
			Integer page,
			Integer pageSize,
			String orderBy,
			SortingOrderEnum sortingOrder,
			List<SortingOrderValue> sortingOrderList
	) {
		super(page, pageSize);
		this.sortingOrderList = sortingOrderList;
		this.orderBy = orderBy;
		// Goes through the setter after the list and orderBy are assigned, so the fold sees both;
		// e.g. orderBy "name", a non-null order and a null list give the list [("name", order)].
		setSortingOrder(sortingOrder);
	}


	public String getOrderBy() {
		return this.orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
		if((sortingOrderList == null || sortingOrderList.size() == 0) && orderBy != null && this.sortingOrder != null) {
			// Arrays.asList returns a fixed-size list, so adding entries to this derived list
			// throws UnsupportedOperationException.
			this.sortingOrderList = Arrays.asList(new SortingOrderValue(orderBy, this.sortingOrder));
		}
	}

	public SortingOrderEnum getSortingOrder() {
		return this.sortingOrder;
	}

	public void setSortingOrder(SortingOrderEnum sortingOrder) {
		this.sortingOrder = sortingOrder;
		if((sortingOrderList == null || sortingOrderList.size() == 0) && this.orderBy != null && sortingOrder != null) {
			this.sortingOrderList = Arrays.asList(new SortingOrderValue(this.orderBy, sortingOrder));
		}
	}

	public List<SortingOrderValue> getSortingOrderList() {
		return sortingOrderList;
	}

	/**
	 * Replaces the list without folding; after setting null or empty, the pair is only folded in
	 * again on the next setOrderBy or setSortingOrder with both values non-null.
	 */
	public void setSortingOrderList(List<SortingOrderValue> sortingOrderList) {
		this.sortingOrderList = sortingOrderList;
	}
}
