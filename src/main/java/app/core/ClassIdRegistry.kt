package app.core

/**
 * View-type ids of list items, one for each item class shown by the delegating adapters.
 */
object ClassIdRegistry {
    const val classIdFirst = 1
    const val classIdSecond = 2
    const val classIdThird = 3
    const val classIdFourth = 4
    const val classIdFifth = 5
    const val classIdSixth = 6
    const val classIdSeventh = 7
    const val classIdEighth = 8
    const val classIdNinth = 9
    const val classIdTenth = 10
    const val classIdEleventh = 11
    const val classIdTwelfth = 12
    const val classIdThirteenth = 13
    const val classIdFourteenth = 14
    const val classIdFifteenth = 15
    const val classIdSixteenth = 16
    const val classIdSeventeenth = 17
}
