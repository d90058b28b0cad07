/*
 * Feeds hand-written JSON replies straight to JsonParser's static methods and checks their
 * fallback rules. These are a default code or URL on unusable input, no bank list unless the reply
 * code is 1000, per-field defaults for the reward sums, list parsing that ends at the first
 * malformed item, and NaN for a non-numeric amount. No server or activity is involved.
 */
package com.mellavio.p2p.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellavio.p2p.model.InvestmentRecoveryBean;
import com.mellavio.p2p.model.PaymentPlanBean;
import com.mellavio.p2p.model.RewardDataBean;
import com.mellavio.p2p.model.SearchBank;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply parsers behind the funds, repayment, bank search and reward screens. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void codeAndUrlFallBackOnBadJson() {
		assertEquals(3004, JsonParser.parseCode("{\"code\":3004}"));
		// Non-JSON text gives -1, and a reply without a url gives the empty string, in place of an
		// exception.
		assertEquals(-1, JsonParser.parseCode("不要瞎请求"));
		assertEquals("http://x/a", JsonParser.parseUrl("{\"url\":\"http://x/a\"}"));
		assertEquals("", JsonParser.parseUrl("{\"code\":1000}"));
	}

	@Test
	public void searchBanksOnlyOnSuccessWithTheOuterBankId() {
		// Code 2000 gives null, not an empty list. With code 1000, the outer bankId (7 here) is
		// set on every bank in the list.
		assertNull(JsonParser.parseSearchBanks("{\"code\":2000,\"banklist\":[]}"));
		List<SearchBank> banks = JsonParser.parseSearchBanks("{\"code\":1000,\"bankId\":7,\"mes\":\"ok\",\"banklist\":"
				+ "[{\"brabank_name\":\"A\",\"prcptcd\":\"1\"},{\"brabank_name\":\"B\",\"prcptcd\":\"2\"}]}");
		assertEquals(2, banks.size());
		assertEquals("B", banks.get(1).brabank_name);
		assertEquals(7, banks.get(1).bank_id);
	}

	@Test
	public void rewardSumsFallBackOneByOne() {
		RewardDataBean bean = JsonParser.parseRewards("{\"sums\":{\"ALL\":\"30\",\"TOUZI\":\"10\"},\"recodes\":"
				+ "[{\"activeName\":\"注册\",\"rewardNum\":\"20\",\"sendDate\":\"2026-01-01\"}]}");
		assertEquals("30", bean.all);
		assertEquals("10", bean.invest);
		// The sums object has no entry for the register field, so that field alone falls back to
		// "0" while ALL and TOUZI keep their values.
		assertEquals("0", bean.register);
		assertEquals("20", bean.beans.get(0).money);
	}

	@Test
	public void listsStopAtTheFirstBrokenItem() {
		String item = "{\"loanStatus\":\"OPEN\",\"loanTitle\":\"T\",\"productType\":\"RIZIBAO\",\"lendTime\":\"t\","
				+ "\"lendAmount\":\"100\",\"productCode\":\"c\",\"loanId\":\"9\",\"id\":3,\"productTypeValue\":\"v\","
				+ "\"openTime\":\"o\",\"revenue\":\"1\",\"interest\":\"2\",\"dueDate\":\"d\"}";
		List<InvestmentRecoveryBean> recovered =
				JsonParser.parseInvestmentRecovery("{\"datas\":[" + item + ",{\"loanStatus\":\"X\"}," + item + "]}", 1);
		// The second item has no field but loanStatus, so parsing stops there and the valid third
		// item is dropped as well, leaving one result.
		assertEquals(1, recovered.size());
		assertEquals("100", recovered.get(0).investmenmoney);
		assertEquals(3, (int) recovered.get(0).Id);

		List<PaymentPlanBean> plans = JsonParser.parsePaymentPlans("{\"datas\":[{\"productName\":\"P\","
				+ "\"repayPrincipal\":\"x\",\"repayInterest\":1.5,\"repayDate\":\"d\",\"code\":\"c\",\"loanTitle\":\"L\","
				+ "\"loanTypeName\":\"N\"}]}");
		// The string "x" for repayPrincipal becomes NaN, while the number 1.5 passes through
		// unchanged.
		assertTrue(Double.isNaN(plans.get(0).repayPrincipal));
		assertEquals(1.5, plans.get(0).repayInterest, 0);
	}
}
