/*
 * Applies memberPayAmountOffset to the member row in T_BPARTNER with one UPDATE, keyed by
 * request.optMemberId.
 */
package com.ixsalia.report.interactor.changepayment

/** Adjusts the member's balance and points in `T_BPARTNER` by [memberPayAmountOffset]. */
internal class MemberPointsAction(
    private val useCase: ChangePaymentUseCase,
    private val memberPayAmountOffset: Double,
    private val request: ChangePaymentUseCase.ChangePaymentRequest
) : () -> Unit {
    override operator fun invoke() {
        // The parentheses keep a negative offset valid SQL. For example, an offset of 12.7 lowers
        // fAmount by 12.7 and raises fPoints by 12, while -3.2 raises fAmount by 3.2 and changes
        // points by -4.
        useCase.exec {
            "UPDATE T_BPARTNER " +
                "SET fAmount = fAmount - (" + memberPayAmountOffset + "), " +
                "fPoints = fPoints + (" + Math.floor(memberPayAmountOffset).toInt() + "), " +
                "nOperationTime = " + useCase.currentMillis + ", " +
                "nUpdateFlag = nUpdateFlag + 2, " +
                "nIsUpdated = 0 " +
                "WHERE _id = " + request.optMemberId.get() + " "
        }
    }
}
