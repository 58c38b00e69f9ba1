package com.ixsalia.db.loginlog

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Two rows with the same (attemptId, sequence) pair conflict on the unique index. Under the DAO's
 * REPLACE strategy the old row is removed and the new one stored. eventTime has its own non-unique
 * index.
 */
@Entity(
        tableName = "login_log",
        indices = [
            Index(value = arrayOf("attemptId", "sequence"), unique = true),
            Index(value = arrayOf("eventTime")),
        ]
)
class LoginLogEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        val attemptId: String,
        val sequence: Int,
        val eventTime: Long,
        val elapsedMs: Long,
        val durationMs: Long?,
        val stage: String,
        val eventType: String,
        val status: Int,
        val content: String,
) {
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginLogEntity) return false
        return id == other.id &&
                attemptId == other.attemptId &&
                sequence == other.sequence &&
                eventTime == other.eventTime &&
                elapsedMs == other.elapsedMs &&
                durationMs == other.durationMs &&
                stage == other.stage &&
                eventType == other.eventType &&
                status == other.status &&
                content == other.content
    }

    // Folds the fields with the usual multiplier of 31, in the same order as equals. A null
    // durationMs adds 0, and the Int fields are added directly. Any field added to equals must
    // also be added here, so that equal objects keep hashing alike.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + attemptId.hashCode()
        result = 31 * result + sequence
        result = 31 * result + eventTime.hashCode()
        result = 31 * result + elapsedMs.hashCode()
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        result = 31 * result + stage.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + status
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("LoginLogEntity(id=")
        append(id)
        append(", attemptId=")
        append(attemptId)
        append(", sequence=")
        append(sequence)
        append(", eventTime=")
        append(eventTime)
        append(", elapsedMs=")
        append(elapsedMs)
        append(", durationMs=")
        append(durationMs)
        append(", stage=")
        append(stage)
        append(", eventType=")
        append(eventType)
        append(", status=")
        append(status)
        append(", content=")
        append(content)
        append(")")
    }
}
