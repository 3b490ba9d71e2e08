/*
 * Holds paging metadata: page size, total element count, and the page count the constructor
 * derives from them; the setters are private, so the values are fixed after construction.
 */
package nc.core.systemutil.base.page;

import java.io.Serializable;

public class PagedList implements Serializable {

	private int pageSize;

	private long pageCount;

	private long totalElements;


	protected PagedList() {
	}

	public PagedList(
			int pageSize,
			long totalElements
	) {
		// A page size of zero or below becomes 1, so the division below never divides by zero;
		// e.g. size 0 with 5 elements gives 5 pages.
		if(pageSize <= 0) {
			pageSize = 1;
		}
		// Ceiling division: 25 elements at size 10 gives 2, the remainder 5 adds one page, so 3;
		// zero elements gives zero pages.
		int exactPageCount = (int) (totalElements / pageSize);
		if(totalElements % pageSize != 0) {
			exactPageCount += 1;
		}
		this.pageSize = pageSize;
		this.pageCount = exactPageCount;
		this.totalElements = totalElements;
	}


	public long getPageCount() {
		return this.pageCount;
	}

	private void setPageCount(long pageCount) {
		this.pageCount = pageCount;
	}

	public long getTotalElements() {
		return this.totalElements;
	}

	private void setTotalElements(long totalElements) {
		this.totalElements = totalElements;
	}

	public int getPageSize() {
		return pageSize;
	}

	private void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
