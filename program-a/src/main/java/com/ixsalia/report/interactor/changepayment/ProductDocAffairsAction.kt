package com.ixsalia.report.interactor.changepayment

internal class ProductDocAffairsAction(
    val useCase: ChangePaymentUseCase,
    val request: ChangePaymentUseCase.ChangePaymentRequest
) : () -> Unit {
    /**
     * Writes instead of querying, so nothing is added to any sync builder.
     */
    override fun invoke() {
        useCase.exec(sql = ProductDocAffairsSql(this))
    }
}
