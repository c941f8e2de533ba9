/*
 * Checks DbUtils.findFirst against yzsdk.db in the Robolectric application, using a Selector built
 * from where, and, and orderBy. It covers no match, the newest match, the next one after a delete,
 * and a quote-filled value.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.platform.module.base.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

	@Test
	public void findFirstTakesTheNewestMatchingRowWithValuesAsParameters() throws Exception {
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "yzsdk.db");
		// Ordering by login_time with true yields newest first. qquser1 is saved with 11 and so is
		// excluded by the type condition. That leaves newer ahead of older, and older once newer
		// is deleted.
		Selector lastAccount = Selector.from(Accounts.class).where("is_guest", "=", false).and("type", "<>", 11).orderBy("login_time", true);
		assertNull(db.findFirst(lastAccount));
		db.save(new Accounts("older", "1", 1, 100));
		db.save(new Accounts("qquser1", "2", 11, 300));
		Accounts newer = new Accounts("newer", "3", 1, 200);
		db.save(newer);
		assertEquals("newer", ((Accounts) db.findFirst(lastAccount)).getUsername());
		db.delete(newer);
		assertEquals("older", ((Accounts) db.findFirst(lastAccount)).getUsername());
		// The value is compared as one literal username, so its quotes stay part of the text and
		// no row matches.
		assertNull(db.findFirst(Selector.from(Accounts.class).where("username", "=", "x' OR '1'='1")));
	}
}
