/*
 * Models the slot reels as a grid of card types from 0 to CARD_COUNT-1, with ROW_ rows and COL_
 * columns. ProcessSlot scrolls spinning columns one step per call, and CompareCards scores the
 * paylines. A caller sets the card spacing with SetCardBetweenY, sets m_bSloting per column to
 * start and stop reels, and polls isStopAllSlots. It then calls CompareCards, which reads
 * m_nArrCards through the nArrRules lines and adds the win to Global.g_fCoin. Winning lines are
 * appended to m_vecGameResult.
 */
package com.IXLELOR.MegaCasinoSlot;

import java.util.Vector;

import org.cocos2d.utils.javolution.MathLib;

public class SlotEngine {
    public static final int COL_ = 5;
    public static final int CARD_COUNT = 8;
    public static final int ROW_ = 4;
    public static final int RULE_LINE_COUNT = 20;


    /**
     * Total payout of the last CompareCards call, in coins.
     */
    float m_fWinningCoin;
    /**
     * Card spacing in pixels; a column shifts one card each time its scroll offset reaches this
     * value.
     */
    float m_fBetweenY;
    /**
     * Per-column scroll offset, reset to 0 each time a card is shifted in.
     */
    float[] m_fMovingY;
    /**
     * Per-column spin flag. A cleared column still scrolls until its offset returns to 0, so it
     * stops aligned on a card.
     */
    boolean[] m_bSloting;
    boolean m_bStartSlot;
    int[][] nCardsScore;
    /**
     * Indexed [row][column]. Row 0 receives the new cards and is never read by a rule line.
     */
    public int[][] m_nArrCards;

    Vector<GAMERESULT_> m_vecGameResult = new Vector<GAMERESULT_>();

    int m_nRuleLineCount;
    /**
     * Index into Global.fBets, which multiplies every payout.
     */
    int m_nBetIndex;

    /**
     * Starts with every column still, offsets at 0, one rule line, bet index 0, and each cell
     * holding a random card type.
     */
    public SlotEngine()
    {

        // payout per card type, indexed by number of matching cards minus one
        nCardsScore = new int[][] {
                { 0, 5, 50, 250, 1000 },
                { 0, 4, 40, 200, 500 },
                { 0, 3, 30, 150, 300 },
                { 0, 3, 25, 100, 200 },
                { 0, 0, 20, 75, 150 },
                { 0, 0, 15, 50, 100 },
                { 0, 0, 10, 30, 80 },
                { 0, 0, 5, 20, 60 },
        };

        m_fMovingY = new float[COL_];
        m_bSloting = new boolean[COL_];
        m_bStartSlot = false;
        for (int nColIndex=0; nColIndex<COL_; nColIndex++) {
            InitCardStartPosY(nColIndex);
            m_bSloting[nColIndex] = false;
        }


        m_nArrCards = new int[ROW_][];
        for(int i=0; i<ROW_; i++)
        {
            m_nArrCards[i] = new int[COL_];

            for(int j=0; j<COL_; j++)
            {
                // Each cell gets a card type drawn between 0 and CARD_COUNT-1, matching the rows
                // of nCardsScore.
                m_nArrCards[i][j] =  MathLib.random(0, CARD_COUNT-1);
            }
        }

        m_nRuleLineCount = 1;
        m_nBetIndex = 0;
    }


    void SetCardBetweenY(float fBetweenY) { m_fBetweenY = fBetweenY; }

    void InitCardStartPosY(int nColIndex) {
        // Reset the column's scroll offset
        this.m_fMovingY[nColIndex] = 0;
    }

    /**
     * Advances every column that is spinning or not yet aligned by Global.iDevPixelY(30) per call.
     * When the offset reaches m_fBetweenY, the column moves down one row: the bottom card is
     * dropped, a random card enters row 0, and the offset resets.
     */
    void ProcessSlot() {
        for (int nColIndex=0; nColIndex<COL_; nColIndex++) {
            if (m_fMovingY[nColIndex] != 0 || this.m_bSloting[nColIndex]) {
                m_fMovingY[nColIndex] += Global.iDevPixelY(30);

                if (m_fMovingY[nColIndex] >= m_fBetweenY) {
                    // Copying from the bottom up moves each card before it is overwritten; for
                    // ROW_ 4 this copies row 2 to 3, then 1 to 2, then 0 to 1.
                    for (int j=ROW_-2; j>=0; j--){
                        m_nArrCards[j+1][nColIndex] = m_nArrCards[j][nColIndex];
                    }

                    m_nArrCards[0][nColIndex] = MathLib.random(0, CARD_COUNT-1);

                    InitCardStartPosY(nColIndex);
                }
            }
        }
    }

    /**
     * True only when no column's spin flag is set; columns still finishing their scroll offset are
     * not checked.
     */
    boolean isStopAllSlots() {
        boolean bIsStop = true;

        for (int i=0; i<COL_; i++)
        {
            bIsStop &= !this.m_bSloting[i];
        }

        return bIsStop;
    }
    /**
     * For each scored line, counts how many cards match from the line's first position onward,
     * stopping at the first mismatch. It then pays nCardsScore[type][count-1] times the current
     * bet.
     */
    void CompareCards() {

        m_fWinningCoin = 0;
        m_bStartSlot = false;
        int nEqualCount = 0;
        int nEqualIndex = 0;
        int nCardType = -1, nFirstType, nSecondType;
        GAMERESULT_ r;
        for (int nRuleLineIndex=0; nRuleLineIndex<m_nRuleLineCount; nRuleLineIndex++) {
            // nCardType stays -1 unless the first two positions match, so a line whose first two
            // cards differ pays nothing.
            nCardType = -1;
            nEqualCount = 1;
            // count consecutive equal cards along the rule line
            for (nEqualIndex=0; nEqualIndex<COL_-1; nEqualIndex++) {
                nFirstType = m_nArrCards[nArrRules[nRuleLineIndex][nEqualIndex][0]][nArrRules[nRuleLineIndex][nEqualIndex][1]];
                nSecondType = m_nArrCards[nArrRules[nRuleLineIndex][nEqualIndex + 1][0]][nArrRules[nRuleLineIndex][nEqualIndex + 1][1]];
                if (nFirstType == nSecondType) {
                    nCardType = nFirstType;
                    nEqualCount ++;
                } else {
                    break;
                }
            }

            if (nEqualCount > 1 && nCardType > -1) {
                if (nCardsScore[nCardType][nEqualCount-1] > 0){
                    r = new GAMERESULT_();
                    r.nRuleLineIndex = nRuleLineIndex;
                    r.nEqualCount = nEqualCount;
                    m_vecGameResult.addElement(r);
                    m_fWinningCoin += nCardsScore[nCardType][nEqualCount-1] * Global.fBets[m_nBetIndex];
                }
            }
        }

        // The whole win is credited to the shared coin balance at once.
        Global.g_fCoin += m_fWinningCoin;
    }

    // each rule line is a list of { row, column } positions
    static public int[][][] nArrRules =
            {
                    {
                            { ROW_ - 2, 0 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 2, 4 }
                    },
                    {
                            { ROW_ - 3, 0 },
                            { ROW_ - 3, 1 },
                            { ROW_ - 3, 2 },
                            { ROW_ - 3, 3 },
                            { ROW_ - 3, 4 }
                    },
                    {
                            { ROW_ - 1, 0 },
                            { ROW_ - 1, 1 },
                            { ROW_ - 1, 2 },
                            { ROW_ - 1, 3 },
                            { ROW_ - 1, 4 }
                    },
                    {
                            { ROW_ - 3, 0 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 1, 2 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 3, 4 }
                    },
                    {
                            { ROW_ - 1, 0 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 3, 2 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 1, 4 }
                    },
                    {
                            { ROW_ - 3, 0 },
                            { ROW_ - 3, 1 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 3, 3 },
                            { ROW_ - 3, 4 }
                    },
                    {
                            { ROW_ - 1, 0 },
                            { ROW_ - 1, 1 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 1, 3 },
                            { ROW_ - 1, 4 }
                    },
                    {
                            { ROW_ - 2, 0 },
                            { ROW_ - 3, 1 },
                            { ROW_ - 3, 2 },
                            { ROW_ - 3, 3 },
                            { ROW_ - 2, 4 }
                    },
                    {
                            { ROW_ - 2, 0 },
                            { ROW_ - 1, 1 },
                            { ROW_ - 1, 2 },
                            { ROW_ - 1, 3 },
                            { ROW_ - 2, 4 }
                    },
                    {
                            { ROW_ - 2, 0 },
                            { ROW_ - 1, 1 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 3, 3 },
                            { ROW_ - 2, 4 }
                    },
                    {
                            { ROW_ - 2, 4 },
                            { ROW_ - 1, 3 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 3, 1 },
                            { ROW_ - 2, 0 }
                    },
                    {
                            { ROW_ - 1, 4 },
                            { ROW_ - 1, 3 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 3, 1 },
                            { ROW_ - 3, 0 }
                    },
                    {
                            { ROW_ - 3, 4 },
                            { ROW_ - 3, 3 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 1, 1 },
                            { ROW_ - 1, 0 }
                    },
                    {
                            { ROW_ - 1, 4 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 1, 0 }
                    },
                    {
                            { ROW_ - 3, 4 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 3, 0 }
                    },
                    {
                            { ROW_ - 1, 4 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 1, 2 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 1, 0 }
                    },
                    {
                            { ROW_ - 3, 4 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 3, 2 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 3, 0 }
                    },
                    {
                            { ROW_ - 2, 4 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 3, 2 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 2, 0 }
                    },
                    {
                            { ROW_ - 2, 4 },
                            { ROW_ - 2, 3 },
                            { ROW_ - 1, 2 },
                            { ROW_ - 2, 1 },
                            { ROW_ - 2, 0 }
                    },
                    {
                            { ROW_ - 2, 4 },
                            { ROW_ - 3, 3 },
                            { ROW_ - 2, 2 },
                            { ROW_ - 3, 1 },
                            { ROW_ - 2, 0 }
                    }
            };
}
