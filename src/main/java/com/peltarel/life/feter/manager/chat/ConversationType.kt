/*
 * Maps each conversation type to its integer code.
 */
package com.peltarel.life.feter.manager.chat

enum class ConversationType(val type: Int) {
    C2C(0),
    Group(1),
}
