package se.dravotra.modelutils

import se.dravotra.swagger.model.ApiPerson

/**
 *
 * Formats the names of a person object according to a fixed set of rules.
 *
 */
class PersonNameFormatter {

    fun formatAbbreviatedName(person: ApiPerson?): String {
        if(person != null) {
            val firstName = person.firstName
            val lastName = person.lastName
            // Both first and last name are needed, otherwise the full name is used instead.
            if(!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                // Initial of the first name followed by the capitalized last name
                return Character.toUpperCase(firstName.first()).toString() + ". " + lastName.capitalize()
            } else {
                val name = person.name
                if (!name.isNullOrEmpty() && name.contains(" ")) {
                    // Full name with whitespace: use its first two parts
                    val nameParts = name.split(" ")
                    return try {
                        // Only the first two parts are used, so "Anna Maria Berg" gives "A.
                        // Maria". A leading space leaves an empty first part, first() throws, and
                        // the name is returned unabbreviated.
                        Character.toUpperCase(nameParts[0].first()).toString() + ". " + nameParts[1].capitalize()
                    } catch (e: Exception) {
                        // The parts could not be abbreviated, fall back to the full or short name
                        person.name ?: person.shortName ?: ""
                    }

                } else {
                    //No first/last name and no name to split
                    return person.name ?: person.shortName ?: ""
                }
            }
        }
        //No person given
        return ""
    }

    fun displayName(person: ApiPerson?): String {
        // Order of preference is name, then short name, then first and last name joined by a
        // space, with missing parts left empty.
        return person?.name ?: person?.shortName ?: "${person?.firstName ?: ""} ${person?.lastName ?: ""}"
    }
}
