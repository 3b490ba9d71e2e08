/*
 * Tests that OrderedPageFilter builds a one-entry sorting order list once both orderBy and
 * sortingOrder are set, in either order. It also checks that an explicitly given list is kept and
 * that copy constructors pass the same list on. PagedList and PagedListWithDetails are tested for
 * page-count rounding, a zero page size and null lists.
 */
package nc.core.systemutil.base.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import nc.core.systemutil.enums.SortingOrderEnum;

import org.junit.jupiter.api.Test;

class PagingTest {

	@Test
	void sortingOrderListIsDerivedWhicheverSetterRunsLast() {
		OrderedPageFilter filter = new OrderedPageFilter(2, 10, null, null);
		filter.setOrderBy("name");
		// With only orderBy set, the pair is incomplete and the list is still null.
		assertNull(filter.getSortingOrderList());
		filter.setSortingOrder(SortingOrderEnum.desc);
		assertEquals("name", filter.getSortingOrderList().get(0).getFieldName());
		assertEquals(SortingOrderEnum.desc, filter.getSortingOrderList().get(0).getSortingOrder());

		// Here sortingOrder comes in through the constructor first, and setOrderBy completes the
		// pair.
		OrderedPageFilter orderFirst = new OrderedPageFilter(1, 5, null, SortingOrderEnum.asc);
		orderFirst.setOrderBy("date");
		assertEquals("date", orderFirst.getSortingOrderList().get(0).getFieldName());

		List<SortingOrderValue> given = Arrays.asList(new SortingOrderValue("a", SortingOrderEnum.asc), new SortingOrderValue("b", SortingOrderEnum.desc));
		OrderedPageFilter listed = new OrderedPageFilter(1, 5, "c", SortingOrderEnum.asc, given);
		// An explicitly passed list wins: setting orderBy afterwards does not replace it, and the
		// copy constructor keeps the very same instance.
		listed.setOrderBy("d");
		assertSame(given, listed.getSortingOrderList());
		assertSame(given, new OrderedPageFilter(listed).getSortingOrderList());
	}

	@Test
	void userFilterCopyKeepsSortingOrderList() {
		UserOrderedPageFilter filter = new UserOrderedPageFilter(1, 20, null, null, UUID.randomUUID());
		List<SortingOrderValue> given = Arrays.asList(new SortingOrderValue("a", SortingOrderEnum.asc), new SortingOrderValue("b", SortingOrderEnum.desc));
		filter.setSortingOrderList(given);
		UserOrderedPageFilter copy = new UserOrderedPageFilter(filter);
		assertSame(given, copy.getSortingOrderList());
		assertEquals(filter.getUserUuid(), copy.getUserUuid());
		assertEquals(20, copy.getPageSize());
	}

	@Test
	void pageCountAndDetails() {
		// The count rounds up: 25 elements over 10 give 3 pages, 20 give exactly 2, and 0 elements
		// give 0.
		assertEquals(3, new PagedList(10, 25).getPageCount());
		assertEquals(2, new PagedList(10, 20).getPageCount());
		assertEquals(0, new PagedList(10, 0).getPageCount());
		// A page size of 0 is read back as 1, so 5 elements give 5 pages instead of a division by
		// zero.
		PagedList sizeless = new PagedList(0, 5);
		assertEquals(1, sizeless.getPageSize());
		assertEquals(5, sizeless.getPageCount());

		// newInstance over a whole list reports as many pages as elements, 3 for 3. Given null, it
		// yields an empty list with 0 pages.
		PagedListWithDetails<String> whole = PagedListWithDetails.newInstance(Arrays.asList("a", "b", "c"));
		assertEquals(3, whole.getPageCount());
		assertEquals(3, whole.getTotalElements());
		PagedListWithDetails<String> empty = PagedListWithDetails.newInstance(null);
		assertTrue(empty.getList().isEmpty());
		assertEquals(0, empty.getPageCount());

		// The static getList returns an empty list for a null wrapper, null for a wrapper holding
		// null, and otherwise the wrapped list.
		assertTrue(PagedListWithDetails.getList(null).isEmpty());
		assertNull(PagedListWithDetails.getList(new PagedListWithDetails<String>(10, 0, null)));
		assertEquals(Arrays.asList("x"), PagedListWithDetails.getList(new PagedListWithDetails<>(10, 1, Arrays.asList("x"))));
	}
}
