/*
 * Adds to the ordered page filter a collection of UUIDs, a skipTotal flag and an int viewType,
 * each held as a plain field with accessors and no checks.
 */
package nc.core.systemutil.base.page;

import java.util.Collection;
import java.util.UUID;

import nc.core.systemutil.enums.SortingOrderEnum;

public class PageViewTypeFilter extends OrderedPageFilter {

	private Collection<UUID> uuidList;

	private boolean skipTotal;

	private int viewType;


	protected PageViewTypeFilter() {
	}

	public PageViewTypeFilter(
			Integer page,
			Integer pageSize,
			String orderBy,
			SortingOrderEnum sortingOrder,
			Collection<UUID> uuidList,
			boolean skipTotal,
			int viewType
	) {
		// The four-argument parent constructor builds the sorting list from orderBy and
		// sortingOrder when both are non-null; no list can be passed in here.
		super(page, pageSize, orderBy, sortingOrder);
		this.uuidList = uuidList;
		this.skipTotal = skipTotal;
		this.viewType = viewType;
	}


	public Collection<UUID> getUuidList() {
		return this.uuidList;
	}

	public void setUuidList(Collection<UUID> uuidList) {
		this.uuidList = uuidList;
	}

	public boolean isSkipTotal() {
		return this.skipTotal;
	}

	public void setSkipTotal(boolean skipTotal) {
		this.skipTotal = skipTotal;
	}

	public int getViewType() {
		return this.viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
