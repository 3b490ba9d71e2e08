/*
 * Carries a page number and a page size as nullable Integers with plain getters and setters. The
 * protected no-argument constructor leaves both fields null until a subclass or setter fills them.
 */
package nc.core.systemutil.base.page;

/**
 * Page filter base: the page number and the page size.
 */
public class PagedFilter {

	private Integer page;

	private Integer pageSize;


	protected PagedFilter() {
	}

	public PagedFilter(
			Integer page,
			Integer pageSize
	) {
		this.page = page;
		this.pageSize = pageSize;
	}


	public Integer getPage() {
		return this.page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
