/*
 * Adds the element list of one page to the paging metadata of PagedList, whose constructor derives
 * the page count.
 */
package nc.core.systemutil.base.page;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class PagedListWithDetails<T> extends PagedList {

	private List<T> list;

	protected PagedListWithDetails() {
	}

	public PagedListWithDetails(
			int pageSize,
			long totalElements,
			List<T> list
	) {
		super(pageSize, totalElements);
		this.list = list;
	}

	/**
	 * Wraps a whole list as one result with page size 1, so n elements give n pages and an empty
	 * list gives 0; a null list becomes a new empty list.
	 */
	public static <T> PagedListWithDetails newInstance(List<T> list) {
		list = ObjectUtils.defaultIfNull(list, new ArrayList<>());
		return new PagedListWithDetails<>(1, list.size(), list);
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/**
	 * A null page yields a new empty list, while a page whose own list is null still returns null.
	 */
	public static <T> List<T> getList(PagedListWithDetails<T> page) {
		return page == null ? new ArrayList<>() : page.getList();
	}
}
