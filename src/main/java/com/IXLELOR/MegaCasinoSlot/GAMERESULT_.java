/*
 * One paying rule line: its index and how many cards matched.
 */
package com.IXLELOR.MegaCasinoSlot;

class GAMERESULT_
{
	int nRuleLineIndex;
	int nEqualCount;
}
