/*
 * Hands off to AiProductLearner to initialize the automatic learning database.
 */
package com.ixsalia.product.ai

/**
 * 初始化自动学习数据库
 */
internal fun initAiLearningDb() {
    AiProductLearner.initAutoLearningDb()
}
