package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class DateFormatter {

    companion object {
        /**
         * 현재 시간부터 포맷된 시간을 반환하는 함수,
         * 현재시간이 date를 이용하여 최소단위로 나누어 그에 따른 포멧을 적용함
         *
         * 방금, 5분 전, 20분 전, 1시간 전, 23시간 전, 12.27, 2016.11.11 같은 형식으로 포멧
         *
         * @param date 기준 시각
         * @return 포맷된 시간을 리턴
         */
        @JvmStatic
        fun formatRelativeTime(date: Date?): String {
            val sb = StringBuffer()
            try {
                if (date == null) {
                    return sb.toString()
                }

                val currentDateTime = Calendar.getInstance()
                // Whole seconds elapsed. The value is negative for a date in the future, which
                // falls through to the full date format.
                val diffValue = (currentDateTime.timeInMillis - date.time) / 1000

                // Boundaries are inclusive. 60 s shows "방금", 61 s shows "1분 전", 3600 s shows "60분
                // 전", and 86400 s shows "24시간 전".
                val formattedDate = if (diffValue >= 0 && diffValue <= 60) {
                    //1분 내로
                    "방금"
                } else if (diffValue >= 0 && diffValue <= 3600) {
                    //1시간 내로
                    "${(diffValue / 60).toInt()}분 전"
                } else if (diffValue >= 0 && diffValue <= 86400) {
                    //하루 내로
                    "${(diffValue / 3600).toInt()}시간 전"
                } else {
                    // Up to 365 days (31536000 s) only month and day are shown. Older dates
                    // include the year.
                    val formatter = if (diffValue >= 0 && diffValue <= 31536000) {
                        SimpleDateFormat("MM.dd")
                    } else {
                        SimpleDateFormat("yyyy.MM.dd")
                    }
                    formatter.format(date)
                }
                sb.append(formattedDate)
            } catch (e : Exception) {

            }

            // A null date or any exception yields "".
            return sb.toString()
        }

        @JvmStatic
        fun formatDate(date: Date?) = if (date == null) {
            ""
        } else {
            val formatter = SimpleDateFormat("yyyy-MM-dd")

            formatter.format(date)
        }

        @JvmStatic
        fun parseDate(time: String?, timeFormat: String): Date? {
            if (time == null) {
                return null
            }

            val parseDateFormat = SimpleDateFormat(timeFormat, Locale.getDefault())

            // Input that does not match timeFormat makes parse throw ParseException. Null input
            // returns null.
            return parseDateFormat.parse(time)
        }
    }
}
