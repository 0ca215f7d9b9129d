/*
 * Koin definition function that builds a new CartRoomMapper through its no-argument constructor
 * and ignores both the scope and the passed parameters.
 */
package me.dravezo.app.di

import me.dravezo.core.data.mapper.CartRoomMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CartRoomMapperDefinition : Function2<Scope, DefinitionParameters, CartRoomMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CartRoomMapper = CartRoomMapper()
}
