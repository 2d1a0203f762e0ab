/*
 * Each setter only records one line made of the account id, the field name and the value.
 */
package com.tendcloud.tenddata;

/** Stand-in for TalkingData's game account (see TalkingDataGA): each setter is recorded. */
public class TDGAAccount {

	public enum AccountType { ANONYMOUS, REGISTERED }

	public enum Gender { UNKNOWN, MALE, FEMALE }

	private final String m_accountId;

	private TDGAAccount(String accountId) {
		m_accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	private void record(String field, Object value) {
		TalkingDataGA.record(m_accountId + " " + field + " " + value);
	}

	public void setAccountName(String name) {
		record("accountName", name);
	}

	public void setAccountType(AccountType type) {
		record("accountType", type);
	}

	public void setLevel(int level) {
		record("level", level);
	}

	public void setGender(Gender gender) {
		record("gender", gender);
	}

	public void setAge(int age) {
		record("age", age);
	}

	public void setGameServer(String server) {
		record("gameServer", server);
	}
}
