/*
 * Pairs a field name with a sorting direction as one entry of an ordered filter's sorting list;
 * both fields are mutable and neither is checked for null.
 */
package nc.core.systemutil.base.page;

import nc.core.systemutil.enums.SortingOrderEnum;

public class SortingOrderValue {

	private String fieldName;

	private SortingOrderEnum sortingOrder;


	protected SortingOrderValue() {
	}

	public SortingOrderValue(String fieldName, SortingOrderEnum sortingOrder) {
		this.fieldName = fieldName;
		this.sortingOrder = sortingOrder;
	}


	public String getFieldName() {
		return this.fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public SortingOrderEnum getSortingOrder() {
		return this.sortingOrder;
	}

	public void setSortingOrder(SortingOrderEnum sortingOrder) {
		this.sortingOrder = sortingOrder;
	}
}
