package mapper

import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.ws.response.BranchDataResponse

/**
 * Builds the menu shown from the branch data: each category with its published foods, in their
 * order, favourites marked.
 */
class FoodMenuMapper {
    class FoodMenuInfo(val categories: List<CategoryFood>)

    object Mapper {
        fun map(branchData: BranchDataResponse, favorites: List<Int>): FoodMenuInfo {
            val foods = branchData.getItems().orEmpty()
            // sortedBy is stable, so categories and foods with equal index keep their received
            // order.
            val categories = branchData.categories.orEmpty().sortedBy { it.index }
            categories.forEach { category ->
                category.foods = ArrayList(foods.filter { it.categoryId == category.id }.sortedBy { it.index })
                // This writes into the response's own category and food objects.
                category.foods.forEach { it.isFavorite = it.id in favorites }
            }
            return FoodMenuInfo(categories)
        }
    }
}
