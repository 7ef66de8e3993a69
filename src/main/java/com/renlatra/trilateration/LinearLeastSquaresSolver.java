package com.renlatra.trilateration;

import com.lemmingapex.trilateration.TrilaterationFunction;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.QRDecomposition;
import org.apache.commons.math3.linear.RealVector;

public class LinearLeastSquaresSolver {

    // Supplies the known positions and the measured distances to them
    final protected TrilaterationFunction function;

    public LinearLeastSquaresSolver(TrilaterationFunction function) {
        this.function = function;
    }

    public RealVector solve(boolean verbose) {
        /*
         * In order to solve, we build a set of linear equations by
         * subtracting the distance equation for the first location
         * from all of the others.
         *
         * This subtraction of equations produces a set of linear equations.
         *
         * We can express this as a matrix/vector relationship in the format:
         *
         *   A x = b
         *
         *   where A is the matrix of position offsets from the first position
         *   where b is the vector of (d0**2 - di**2 + |pi - p0|**2) / 2
         *   where x is the offset from the first position (output of solver)
         */

        final double[][] positions = function.getPositions();
        final double[] distances = function.getDistances();

        // build the matrix A
        final int n = positions.length - 1;
        // All positions must have the same number of coordinates as the first one, or the inner
        // loops will overrun or skip coordinates.
        final int d = positions[0].length;
        double[][] matrixA = new double[n][d];
        // Row p holds position i minus the first position, so the first position becomes the
        // origin of the solved offset.
        for (int i = 1, p = 0; i <= n; i++, p++) {
            for (int j = 0; j < d; j++) {
                matrixA[p][j] = positions[i][j] - positions[0][j];
            }
        }
        if (verbose) {
            System.out.println(new Array2DRowRealMatrix(matrixA));
        }
        // build the vector b
        double a = distances[0] * distances[0];
        double[] vectorB = new double[n];
        for (int i = 1, p = 0; i <= n; i++, p++) {
            double b = distances[i] * distances[i];
            double c = 0;
            for (int j = 0; j < d; j++) {
                double diff = positions[i][j] - positions[0][j];
                c += diff * diff;
            }
            // With p0=(0,0), p1=(4,0), d0=3 and d1=5: a=9, b=25, c=16, so b[0]=(9-25+16)/2=0. The
            // row then reads 4*x0=0.
            vectorB[p] = (a - b + c) * 0.5;
        }
        if (verbose) {
            System.out.println(new ArrayRealVector(vectorB));
        }
        // Passing false wraps the arrays without copying them. This is fine because they are not
        // touched afterwards.
        Array2DRowRealMatrix A = new Array2DRowRealMatrix(matrixA, false);
        RealVector b = new ArrayRealVector(vectorB, false);
        DecompositionSolver solver = new QRDecomposition(A).getSolver();
        RealVector x;
        // If A is singular, for example because the positions are coincident or collinear, the
        // offset falls back to zero. The result is then just the first position.
        if (!solver.isNonSingular()) {
            x = new ArrayRealVector(new double[d]);
        } else {
            x = solver.solve(b);
        }
        // The solver returns an offset from the first position, so the first position is added
        // back to give absolute coordinates.
        x = x.add(new ArrayRealVector(positions[0]));

        return x;
    }

}
