package unnamed

import app.phone.PhoneNumber

fun PhoneNumber.maskPhoneNumber(): String {
    // Asterisks from the masked number are shown as bullets.
    val phone = maskedNumber().replace("*", "•")
    // Wraps characters 3-5 in parentheses, then splits the result into space-separated groups
    val withParentheses = phone.substring(0, 2) + "(" +
            phone.substring(2, 5) + ")" +
            phone.substring(5)
    // Needs eight or more characters. For example, 123456789012 becomes 12(345) 678 9012.
    return withParentheses.substring(0, 7) + " " +
            withParentheses.substring(7, 10) + " " +
            withParentheses.substring(10)
}
